// Stand-in for the Bukkit API: the server's online players and scheduler, held by the stand-in host.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import standin.Host;

public final class Bukkit {
    public static Collection<? extends Player> getOnlinePlayers() {
        return Host.players.values();
    }

    public static BukkitScheduler getScheduler() {
        return Host.scheduler;
    }
}
