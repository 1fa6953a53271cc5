/*
 * Shared helpers for the event command: the help text, the permission and argument error messages,
 * color code handling and saving the custom config.
 */
package eventmanager.eventmanager;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Functies {
    private static EventManager plugin = EventManager.getPlugin(EventManager.class);

    public static void sendHelp(Player player) {
        player.sendMessage("§6§l§m--------------------------------------------------------------");
        player.sendMessage("§f/event help §7-> Krijg hulp over deze plugin");
        player.sendMessage("§f/event create <eventnaam> <jointime> §7-> Maak een event aan met een bepaalde tijdlimiet om te joinen!");
        player.sendMessage("§f/event join <eventnaam> §7-> Join een actief event");
        player.sendMessage("§f/event leave §7-> Leave het huidige event");
        player.sendMessage("§f/event list §7-> Bekijk de actieve events");
        player.sendMessage("§f/event reload §7-> Reload de config van de plugin");
    }
    public static void noPerm(Player player) {
        // Als GeenPermissies in de configuratie 'none' is, toon dan geen bericht
        if (!plugin.getConfig().getString("GeenPermissies").equalsIgnoreCase("none")) {
            player.sendMessage(Functies.colorText(plugin.getConfig().getString("GeenPermissies")));
        }
    }
    /**
     * True for any text that Integer.parseInt accepts, including negatives such as "-5"; values
     * outside int range, such as "3000000000", give false.
     */
    public static boolean isInt(final String s) {
        try {
            Integer.parseInt(s);
        } catch (final NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    /**
     * Turns & color codes into § codes for chat display and leaves other text unchanged.
     */
    public static String colorText(String s) {
        return ChatColor.translateAlternateColorCodes('&',s);
    }
    /**
     * An IOException is only printed, so callers carry on as if the save worked and the in-memory
     * config stays ahead of the file.
     */
    public static void saveConfig() {
        try {
            Configs.getCustomConfig1().save(Configs.customConfigFile1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * & codes are translated first so that both & and § codes are removed; for example, "&6Feest"
     * becomes "Feest".
     */
    public static String clearColor(String s) {
        return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',s));
    }
    public static void sendOngeldigArgument(Player player) {
        player.sendMessage("§cOngeldig argument!");
    }
}
