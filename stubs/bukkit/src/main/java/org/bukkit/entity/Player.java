// Stand-in for the Bukkit API: a player of the stand-in host, who prints what is sent to them.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import standin.Host;

public class Player implements CommandSender {
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String name) {
        return op || Host.everyone.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getDisplayName() {
        return name;
    }

    public double getHealth() {
        // Always 20 in this stub, unlike Bukkit, which returns the player's current health.
        return 20;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        System.out.println(name + " -> " + location);
        return true;
    }
}
