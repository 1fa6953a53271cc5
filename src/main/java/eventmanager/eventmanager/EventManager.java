/*
 * On enable, copies the default config.yml if absent, loads events.yml, then binds the event
 * command's executor and tab completer.
 */
package eventmanager.eventmanager;

import eventmanager.eventmanager.Command.Event;

import org.bukkit.plugin.java.JavaPlugin;

public final class EventManager extends JavaPlugin {
    @Override
    public void onEnable() {
        saveDefaultConfig();
        Configs.load(this);
        getCommand("event").setExecutor(new Event());
        getCommand("event").setTabCompleter(new CommandTabCompleter());
    }
}
