// Stand-in for the Bukkit API: the main class of the plug-in that the stand-in host loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import standin.Host;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(Host.plugin);
    }

    public File getDataFolder() {
        return Host.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.computeIfAbsent(name, PluginCommand::new);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Reads only the file; Bukkit also sets the jar's config.yml as defaults, so keys missing
        // from the file fall back there but read as absent here.
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void onEnable() {
    }
}
