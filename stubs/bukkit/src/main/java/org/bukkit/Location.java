// Stand-in for the Bukkit API: a position in the one world of the stand-in host.
package org.bukkit;

public class Location {
    public final double x;
    public final double y;
    public final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
