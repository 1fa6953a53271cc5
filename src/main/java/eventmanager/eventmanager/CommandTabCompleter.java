/*
 * Suggests arguments for /event: fixed subcommand names for the first argument, and the currently
 * open event names from Event.active for the second argument of join.
 */
package eventmanager.eventmanager;

import eventmanager.eventmanager.Command.Event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandTabCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (command.getName().equalsIgnoreCase("event")) {
            if (args.length == 1) {
                ArrayList<String> opties = new ArrayList<>();
                opties.add("help");
                opties.add("create");
                opties.add("join");
                opties.add("list");
                opties.add("reload");
                // The list is returned whole, not filtered by what the player has already typed.
                return opties;
            } else if (args.length == 2 && args[0].equalsIgnoreCase("join")) {
                ArrayList<String> opties = new ArrayList<>();
                for (String s : Event.active) {
                    opties.add(ChatColor.stripColor(s));
                }
                return opties;
            }
        }
        // Null lets Bukkit fall back to its default suggestions, which are online player names.
        return null;
    }
}
