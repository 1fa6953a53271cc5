/*
 * Holds events.yml from the plug-in's data folder as static state shared by all callers;
 * getCustomConfig1 returns null until load has run, and the public file field names that same
 * file.
 */
package eventmanager.eventmanager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configs {
    // Spawn en spelers van elk event: Events.<naam>.Spawn en Events.<naam>.Players
    public static File customConfigFile1;
    private static FileConfiguration customConfig1;

    public static void load(EventManager plugin) {
        customConfigFile1 = new File(plugin.getDataFolder(), "events.yml");
        customConfig1 = YamlConfiguration.loadConfiguration(customConfigFile1);
    }

    public static FileConfiguration getCustomConfig1() {
        return customConfig1;
    }
}
