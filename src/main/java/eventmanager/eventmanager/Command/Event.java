/*
 * Handles the /event command for players: staff create a timed event at their position, and others
 * join it by name, list open events or leave. Open event names live in the static active list.
 * Each event's spawn and the UUIDs of those who joined are kept in the custom config under
 * Events.<name>. Create adds a name and schedules its removal, which also deletes that config
 * section. Join records the player's prior location in previous so that leave can send them back.
 */
package eventmanager.eventmanager.Command;

import eventmanager.eventmanager.Configs;
import eventmanager.eventmanager.EventManager;
import eventmanager.eventmanager.Functies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Event implements CommandExecutor {
    /**
     * Color-stripped names of events that can still be joined; shared with the tab completer,
     * filled by create and emptied per event by the delayed task.
     */
    public static ArrayList<String> active = new ArrayList<>();
    EventManager plugin = EventManager.getPlugin(EventManager.class);

    // Locatie van voor het joinen, per speler
    Map<UUID, Location> previous = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("event")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args.length == 0) {
                    if (player.hasPermission("event.help")) {
                        Functies.sendHelp(player);
                    } else {
                        Functies.noPerm(player);
                    }
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("help")) {
                        if (player.hasPermission("event.help")) {
                            Functies.sendHelp(player);
                        } else {
                            Functies.noPerm(player);
                        }
                    } else if (args[0].equalsIgnoreCase("list")) {
                        if (player.hasPermission("event.list")) {
                            player.sendMessage("§6§l§m-----------------");
                            // The header line is sent before this check, so an empty list still
                            // shows it, followed by the notice.
                            if (active.isEmpty()) {
                                player.sendMessage("§7Geen events actief!");
                                return true;
                            }
                            for (String s : active) {
                                player.sendMessage("§f- §e" + StringUtils.capitalize(s));
                            }
                        } else {
                            Functies.noPerm(player);
                        }
                    } else if (args[0].equalsIgnoreCase("reload")) {
                        if (player.hasPermission("event.reload")) {
                            // Reloads only the plugin's main config, which holds the messages and
                            // join rules; event data in the custom config is untouched.
                            plugin.reloadConfig();
                            player.sendMessage("§4Je hebt de EVENT plugin herladen!");
                            System.out.println("De eventplugin is herladen door " + player.getDisplayName());
                        } else {
                            Functies.noPerm(player);
                        }
                    } else if (args[0].equalsIgnoreCase("leave")) {
                        if (player.hasPermission("event.leave")) {
                            // Entries exist only for players who joined through this executor and
                            // have not left, so a missing entry means there is nothing to return
                            // to. The map is in memory only and starts empty after a restart.
                            Location previousLocation = previous.get(player.getUniqueId());
                            if (previousLocation == null) {
                                player.sendMessage("§cJe doet niet mee aan een event!");
                                return true;
                            }
                            player.teleport(previousLocation);
                            player.sendMessage("§6Je hebt het event verlaten!");
                            // Removing the entry makes a second leave report that the player is in
                            // no event.
                            previous.remove(player.getUniqueId());
                        } else {
                            Functies.noPerm(player);
                        }
                    } else {
                        Functies.sendOngeldigArgument(player);
                    }
                } else if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("join")) {
                        // Names match case-insensitively and the first match returns, so falling
                        // out of the loop means no open event has that name.
                        for (String event : active) {
                            if (event.toLowerCase().equalsIgnoreCase(args[1])) {
                                // The health gate applies only when HealthVoorJoin is true; a
                                // player whose health is below the Health value is turned away
                                // before anything is stored.
                                if (plugin.getConfig().getBoolean("HealthVoorJoin")) {
                                    if (player.getHealth() < plugin.getConfig().getInt("Health")) {
                                        player.sendMessage("§cJe moet meer dan 5 HP hebben!");
                                        return true;
                                    }
                                }

                                ArrayList<String> players;
                                // UUID strings of everyone who has joined this event so far; the
                                // key is absent on the first join.
                                if (Configs.getCustomConfig1().contains("Events." + event + ".Players")) {
                                    players = (ArrayList<String>) Configs.getCustomConfig1().getStringList("Events." + event + ".Players");
                                } else {
                                    players = new ArrayList<>();
                                }

                                // Each UUID stays until the event's config section is deleted, so
                                // a player who left cannot join the same event again while it is
                                // open.
                                if (players.contains(player.getUniqueId().toString())) {
                                    player.sendMessage("§cJe hebt dit event al eens gejoined!");
                                    return true;
                                }

                                // Saved before the teleport so that leave restores the spot the
                                // player joined from.
                                previous.put(player.getUniqueId(), player.getLocation());

                                players.add(player.getUniqueId().toString());

                                Configs.getCustomConfig1().set("Events." + event + ".Players", players);
                                Functies.saveConfig();
                                // Spawn was stored by create from the creator's position.
                                player.teleport((Location) Configs.getCustomConfig1().get("Events." + event + ".Spawn"));
                                player.sendMessage("§6Je doet mee aan het event!");
                                return true;
                            }
                        }
                        player.sendMessage("§cDit event is niet meer actief of is er nooit geweest!");
                    } else {
                        Functies.sendOngeldigArgument(player);
                    }
                } else if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("create")) {
                        // Join time is in seconds and must parse as an int; for example, 30 gives
                        // a delay of 20*30 = 600 server ticks below.
                        if (Functies.isInt(args[2])) {
                            if (player.hasPermission("event.create")) {
                                // The color-stripped name is the key everywhere, so "&6Feest" and
                                // "Feest" count as the same event.
                                if (Event.active.contains(Functies.clearColor(args[1]))) {
                                    player.sendMessage("§cDit event is al bezig!");
                                    return true;
                                }

                                int joinTime = Integer.parseInt(args[2]);

                                Configs.getCustomConfig1().set("Events." + Functies.clearColor(args[1]) + ".Spawn", player.getLocation());
                                Functies.saveConfig();

                                for (Player online : Bukkit.getOnlinePlayers()) {
                                    // The broadcast uses the EventMessage template with {0}
                                    // replaced by the colored name.
                                    online.sendMessage(Functies.colorText(plugin.getConfig().getString("EventMessage"))
                                            .replace("{0}", Functies.colorText(args[1])));
                                }

                                Event.active.add(Functies.clearColor(args[1]));

                                // When the join time runs out, the name leaves active, everyone is
                                // told, and the whole Events.<name> section (spawn and joined
                                // players) is deleted, so a later event with the same name starts
                                // with an empty player list.
                                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                    Event.active.remove(Functies.clearColor(args[1]));
                                    for (Player online : Bukkit.getOnlinePlayers()) {
                                        online.sendMessage("§6Je kan niet meer deelnemen aan volgend event: " + Functies.colorText(args[1]));
                                    }
                                    Configs.getCustomConfig1().set("Events." + Functies.clearColor(args[1]), null);
                                    Functies.saveConfig();
                                }, 20L*joinTime);

                            } else {
                                Functies.noPerm(player);
                            }
                        } else {
                            player.sendMessage("§cGeef een geldige tijd in!");
                        }
                    } else {
                        Functies.sendOngeldigArgument(player);
                    }
                } else {
                    Functies.sendOngeldigArgument(player);
                }
            } else {
                // Console and command block senders get only this line on standard output.
                System.out.println("Je moet een speler zijn om dit commando uit te kunnen voeren!");
            }

        }
        return true;
    }
}
