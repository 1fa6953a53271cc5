// Stand-in for the Bukkit API: colour codes in chat text.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)\\Q" + altColorChar + "\\E([0-9a-fk-orx])", "§$1");
    }

    public static String stripColor(String input) {
        return input.replaceAll("(?i)§[0-9a-fk-orx]", "");
    }
}
