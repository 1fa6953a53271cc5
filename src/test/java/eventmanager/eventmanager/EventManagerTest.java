/*
 * Enables the plug-in once from the compiled classes in a fresh temporary plugins folder, makes
 * Olga an operator, then feeds command lines to Host and checks the text each player or the
 * console is sent. All tests share one plug-in, one set of players and one events.yml, so each
 * test uses its own event names, and a test that changes the configuration restores it before it
 * ends. Expiry is tested by sleeping past the join time and letting run execute the scheduler's
 * due tasks first.
 */
package eventmanager.eventmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Drives the plug-in as loaded by the stand-in host; every event's join time is 1 second. */
class EventManagerTest {
    /**
     * The plug-in's data lands in the EventManager subfolder of this folder, named after
     * plugin.yml.
     */
    static Path folder;

    /**
     * Runs once for the class; making Olga an operator lets her create and reload commands pass
     * every permission check.
     */
    @BeforeAll
    static void enable() throws Exception {
        folder = Files.createTempDirectory("plugins");
        // target/classes must hold the compiled plug-in and its plugin.yml, because Host reads the
        // main class and the default permissions from there.
        Host.load(new File("target/classes"), folder.toFile());
        run("op Olga");
    }

    /** Runs the due tasks, then the lines; gives what was printed. */
    static String run(String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Players and the console print what they are sent, so System.out is swapped for a buffer;
        // the finally puts the real stream back even when a command throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // Due tasks run before the lines, so an event whose time ran out during a sleep has
            // expired before the next command sees it.
            Bukkit.getScheduler().runDue();
            for (String line : lines) {
                Host.run(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static FileConfiguration data() {
        // Reads the file fresh from disk, so it shows only what the plug-in has saved, not its
        // in-memory state.
        return YamlConfiguration.loadConfiguration(folder.resolve("EventManager/events.yml").toFile());
    }

    @Test
    void help() {
        assertTrue(run("Cas /event").contains("Cas: §f/event leave §7-> Leave het huidige event"));
        assertTrue(run("Cas /event help").contains("Cas: §f/event help §7-> Krijg hulp over deze plugin"));
    }

    @Test
    void list() throws InterruptedException {
        // Waits out events left by other tests, whose one second may still be running, so the list
        // starts empty.
        Thread.sleep(1100);
        assertTrue(run("Dirk /event list").contains("Dirk: §7Geen events actief!"));
        // The listing shows the name without its colour code and with a capital first letter, so
        // &btocht appears as Tocht.
        String out = run("Olga /event create &btocht 1", "Dirk /event list");
        assertTrue(out.contains("Dirk: §f- §eTocht"));
        // Host sends "/event" to a sender only when onCommand returns false, so this checks that
        // both commands returned true.
        assertFalse(out.contains(": /event"));
    }

    @Test
    void createSendsMessageSavesSpawnAndExpires() throws InterruptedException {
        // Piet must exist before the create, because the announcement reaches only players Host
        // already knows.
        String out = run("Piet /event list", "tp Olga 1 2 3", "Olga /event create &aRace 1");
        assertTrue(out.contains("Olga: §6Er is een nieuw event gestart: §aRace§6!"));
        assertTrue(out.contains("Piet: §6Er is een nieuw event gestart: §aRace§6!"));
        // The spawn is the creator's position at creation; the YAML writer stores it as a map of
        // coordinates, read back as doubles.
        assertEquals(Map.of("x", 1.0, "y", 2.0, "z", 3.0), data().get("Events.Race.Spawn"));
        // 1100 ms passes the one-second expiry: at 50 ms a tick the scheduler counts 20 ticks as
        // 1000 ms.
        Thread.sleep(1100);
        out = run("Piet /event list");
        // Expiry is announced to every known player and removes the event from both the listing
        // and events.yml.
        assertTrue(out.contains("Olga: §6Je kan niet meer deelnemen aan volgend event: §aRace"));
        assertTrue(out.contains("Piet: §6Je kan niet meer deelnemen aan volgend event: §aRace"));
        assertFalse(out.contains("§eRace"));
        assertFalse(data().contains("Events.Race"));
    }

    @Test
    void joinTeleportsAndListsPlayerOnce() {
        // Kees joins with zWEM, so names match whatever their case, and he is teleported to the
        // spawn Olga set at 5 6 7.
        String out = run("tp Olga 5 6 7", "Olga /event create Zwem 1", "Kees /event join zWEM");
        assertTrue(out.contains("Kees -> 5.0 6.0 7.0\nKees: §6Je doet mee aan het event!"));
        // The Players list holds one UUID string per joined player.
        assertEquals(List.of(Host.players.get("Kees").getUniqueId().toString()), data().getStringList("Events.Zwem.Players"));
        // A second join by the same player is refused.
        assertTrue(run("Kees /event join zwem").contains("Kees: §cJe hebt dit event al eens gejoined!"));
    }

    @Test
    void leaveBringsPlayerBack() {
        String out = run("tp Lies 8 8 8", "Olga /event create Loop 1", "Lies /event join loop", "Lies /event leave");
        // The 8.0 line must sit just before the leave message, so it is the teleport back to where
        // Lies stood, not the earlier one to the spawn.
        assertTrue(out.contains("Lies -> 8.0 8.0 8.0\nLies: §6Je hebt het event verlaten!"));
    }

    @Test
    void tabCompletion() {
        // A line ending in a tab asks Host for completions; the trailing empty argument yields the
        // subcommand list.
        assertTrue(run("Mia /event \t").contains("Mia <Tab> [help, create, join, list, reload]"));
        // Completing join offers the active event names, here the Dans just created.
        assertTrue(run("Olga /event create Dans 1", "Mia /event join \t").contains("Dans"));
    }

    @Test
    void reloadTakesConfigEditsAndHealthIsChecked() throws Exception {
        Path config = folder.resolve("EventManager/config.yml");
        String original = Files.readString(config);
        // Every player has 20 health, so raising the threshold from 5 to 25 refuses Tom once
        // reloaded, while Jan still joins before the reload because the file edit alone changes
        // nothing.
        Files.writeString(config, original.replace("Health: 5", "Health: 25"));
        assertTrue(run("Olga /event create Fiets 1", "Jan /event join fiets").contains("Jan: §6Je doet mee aan het event!"));
        String out = run("Olga /event reload", "Tom /event join fiets");
        assertTrue(out.contains("Olga: §4Je hebt de EVENT plugin herladen!"));
        assertTrue(out.contains("Tom: §cJe moet meer dan 5 HP hebben!"));
        // Writes the file back and reloads so later tests see the original settings.
        Files.writeString(config, original);
        run("Olga /event reload");
    }

    @Test
    void refusesWithoutPermission() {
        String out = run("Wim /event create Golf 1", "Wim /event reload");
        // Wim is no operator; splitting on the refusal and subtracting one counts it, once for
        // each command.
        assertEquals(2, out.split("Wim: §cJe hebt geen permissies om dit te doen!").length - 1);
        // Setting GeenPermissies to none in memory lifts the checks, so no red message reaches
        // Wim; reloadConfig then reads the file again to restore it.
        EventManager.getPlugin(EventManager.class).getConfig().set("GeenPermissies", "none");
        assertFalse(run("Wim /event create Golf 1", "Wim /event reload").contains("Wim: §c"));
        EventManager.getPlugin(EventManager.class).reloadConfig();
    }

    @Test
    void rejectsBadInput() {
        // Each line hits one rejection: a time that is not a number, a name already active even
        // under another colour code, an unknown event, a leave with no event joined, and a command
        // from the console.
        String out = run("Olga /event create Ski een", "Olga /event create &aSki 1", "Olga /event create &bSki 1",
                "Olga /event join nergens", "Olga /event leave", "/event list");
        assertTrue(out.contains("Olga: §cGeef een geldige tijd in!"));
        assertTrue(out.contains("Olga: §cDit event is al bezig!"));
        assertTrue(out.contains("Olga: §cDit event is niet meer actief of is er nooit geweest!"));
        assertTrue(out.contains("Olga: §cJe doet niet mee aan een event!"));
        assertTrue(out.contains("Je moet een speler zijn om dit commando uit te kunnen voeren!"));
        // Unknown subcommands with one to four arguments each give exactly one invalid-argument
        // message.
        out = run("Olga /event foo", "Olga /event foo bar", "Olga /event foo bar baz", "Olga /event a b c d");
        assertEquals(4, out.split("Olga: §cOngeldig argument!").length - 1);
    }
}
