// Stand-in for the Bukkit API: tasks that the stand-in host runs on its main thread, 20 ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(System.currentTimeMillis() + delay * 50, task));
    }

    /** Runs the tasks whose time has come; tells whether any are left. */
    public boolean runDue() {
        for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
            if (task.getKey() <= System.currentTimeMillis()) {
                tasks.remove(task);
                task.getValue().run();
            }
        }
        return !tasks.isEmpty();
    }
}
