// Stand-in for a Minecraft server: loads one plug-in and runs the commands typed on standard input.
// "<player> /cmd args" runs a command as that player ("/cmd args" as the console), a line ending in
// a Tab asks for completions, "op <player>" and "tp <player> <x> <y> <z>" are the server's own.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Host {
    public static final Map<String, Player> players = new LinkedHashMap<>();
    public static final BukkitScheduler scheduler = new BukkitScheduler();
    /** The permissions that plugin.yml gives everyone. */
    public static final Set<String> everyone = new HashSet<>();
    public static JavaPlugin plugin;
    public static File dataFolder;

    private static final CommandSender console = message -> System.out.println("Console: " + message);

    /** Loads the plug-in from a jar or a classes folder and enables it, its data in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public static void load(File jar, File pluginsFolder) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        permissions.forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                everyone.add(name);
            }
        });
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    /** Runs one line of input. */
    public static void run(String line) {
        String[] words = line.split(" ");
        if (words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("tp")) {
            player(words[1]).teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
        } else {
            boolean tab = line.endsWith("\t");
            CommandSender sender = line.startsWith("/") ? console : player(words[0]);
            String[] parts = line.substring(line.indexOf('/') + 1, line.length() - (tab ? 1 : 0)).split(" ", tab ? -1 : 0);
            PluginCommand command = plugin.getCommand(parts[0]);
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            if (tab) {
                System.out.println(words[0] + " <Tab> " + command.getTabCompleter().onTabComplete(sender, command, parts[0], args));
            } else if (!command.getExecutor().onCommand(sender, command, parts[0], args)) {
                sender.sendMessage("/" + parts[0]); // a server shows the usage, by default "/<command>"
            }
        }
    }

    private static Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(players.size(), 64, 0)));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        load(new File(args[0]), new File("plugins"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add));
        reader.start();
        // after the input ends, the server stays up until its last task has run
        boolean pending = false;
        while (reader.isAlive() || !lines.isEmpty() || pending) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            try {
                if (line != null) {
                    run(line);
                }
                pending = scheduler.runDue();
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }
}
