package tk.ralvilor.simplebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tk.ralvilor.simplebackup.data.DataHandler;
import tk.ralvilor.simplebackup.logic.BackupMaker;
import tk.ralvilor.simplebackup.logic.ScheduleThread;

/**
 * Enables the plug-in once, as the stand-in server does, in the working folder target/server, with
 * the worlds "world" and "world_nether" and the player "Steve", who has no permission, online. The
 * test's thread stands for the server's main thread.
 */
public class PluginTest {
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * A relative path, so it resolves against the working folder, just as the default location in
	 * conf.yml does.
	 */
	private static final File snapshots = new File("plugins/SimpleBackup/Snapshots");
	private static Server server;
	private static JavaPlugin plugin;
	private static String enableOutput;
	/**
	 * Set in enable so that Steve's sendMessage can mark messages sent from any other thread.
	 */
	private static Thread mainThread;

	/**
	 * Steve never has a permission, so every permission-gated command he sends must be refused.
	 */
	private static final Player steve = new Player() {
		public String getName() {
			return "Steve";
		}

		public void sendMessage(String message) {
			// The off-thread mark lets a test tell from the exact line whether the plug-in
			// messaged him from the main thread.
			System.out.println("Steve> " + message + (Thread.currentThread() == mainThread ? "" : " (off the main thread)"));
		}

		public boolean hasPermission(String permission) {
			return false;
		}
	};

	@BeforeClass
	public static void enable() throws Exception {
		// Files left by an earlier run would change the snapshot counts and the compared default
		// files.
		for (String name : new String[] { "plugins", "world", "world_nether" }) {
			FileUtils.deleteDirectory(new File(name));
		}
		// Autoflush makes each println reach the buffer at once, and output() decodes it with the
		// same UTF-8.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		mainThread = Thread.currentThread();
		server = new Server(Arrays.asList("world", "world_nether"));
		// Written after the Server constructor has made the world folder; backup and restore tests
		// check this content.
		FileUtils.writeStringToFile(new File("world/level.dat"), "v1", StandardCharsets.UTF_8);
		// Steve must be online before enable so that the enable-time messages reach him.
		server.getOnlinePlayers().add(steve);
		plugin = server.load(PluginTest.class.getClassLoader());
		// the schedules save and back up once at enable
		for (int i = 0; i < 100 && !(output().contains("Steve> [SimpleBackup]Backup done.") && output().contains("\n[SimpleBackup]All worlds saved.")); i++) {
			// Up to 100 rounds of 100 ms, about ten seconds. Each round runs the queued
			// main-thread tasks, such as world saves, then gives the schedule threads time; the
			// loop ends early once both reports are seen.
			server.runTasks();
			Thread.sleep(100);
		}
		// Kept here because clear() empties the buffer before every test.
		enableOutput = output();
	}

	@Before
	public void clear() {
		out.reset();
	}

	private static String output() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A console backup a second after the last, so that its zip gets a name of its own. */
	private List<String> backup() throws Exception {
		Thread.sleep(1100);
		assertTrue(server.dispatch(Server.CONSOLE, "sbackup backup"));
		List<String> names = Arrays.asList(snapshots.list());
		// Sorting the timestamped names puts the newest last, so callers take the last entry as
		// the backup just made; Arrays.asList gives a fixed-size list, which may still be sorted
		// in place.
		names.sort(null);
		return names;
	}

	@Test
	public void enableMakesFolderAndDefaultFilesAndLeavesExistingOnes() throws Exception {
		assertTrue(enableOutput.contains("SimpleBackup enabled!"));
		assertTrue(snapshots.isDirectory());
		for (String name : new String[] { "conf.yml", "restore.py", "README.md" }) {
			// Each default file on disk must equal the copy bundled in the plug-in's resources.
			String bundled = IOUtils.toString(getClass().getResourceAsStream("/" + name), StandardCharsets.UTF_8);
			assertEquals(bundled, FileUtils.readFileToString(new File("plugins/SimpleBackup/" + name), StandardCharsets.UTF_8));
		}
		File readme = new File("plugins/SimpleBackup/README.md");
		FileUtils.writeStringToFile(readme, "mine", StandardCharsets.UTF_8);
		// README.md still reads "mine" after a new DataHandler, so building one does not overwrite
		// an existing file.
		new DataHandler();
		assertEquals("mine", FileUtils.readFileToString(readme, StandardCharsets.UTF_8));
	}

	@Test
	public void schedulesSaveAndBackUpAtEnable() {
		for (String line : new String[] { "Saved world world\n", "Saved world world_nether\n", "[SimpleBackup]All worlds saved.\n",
				"Steve> [SimpleBackup]All worlds saved.\n", "[SimpleBackup]Backup started.\n", "[SimpleBackup]Backup done.\n",
				"Steve> [SimpleBackup]Backup done.\n" }) {
			// Each expected line ends in a newline, so it cannot match just the start of a longer
			// line.
			assertTrue(line, enableOutput.contains(line));
		}
		assertTrue(snapshots.list((folder, name) -> name.endsWith(".zip")).length > 0);
	}

	/**
	 * With one-second schedules, in both versions of the schedule: a backup that fails, here for a
	 * missing location, is not reported done and the schedule goes on; saves run on the main thread.
	 */
	@Test
	public void schedulesGoOnAfterFailedBackupAndSaveOnMainThread() throws Exception {
		File conf = new File("plugins/SimpleBackup/conf.yml");
		String defaults = FileUtils.readFileToString(conf, StandardCharsets.UTF_8);
		// Both units become seconds with a save step of 1, override_after becomes 0 and the
		// location a folder that does not exist, so each backup fails.
		FileUtils.writeStringToFile(conf, defaults.replace("unit: day", "unit: sec").replace("save_step: 30\nsave_unit: min", "save_step: 1\nsave_unit: sec")
				.replace("override_after: 10", "override_after: 0").replace("location: plugins/SimpleBackup/Snapshots", "location: plugins/SimpleBackup/missing"),
				StandardCharsets.UTF_8);
		// Both ScheduleThread classes run the backup schedule, and the function one also runs the
		// save schedule.
		List<Thread> schedules = Arrays.asList(new ScheduleThread("backup", plugin),
				new tk.ralvilor.simplebackup.function.ScheduleThread("backup", plugin), new tk.ralvilor.simplebackup.function.ScheduleThread("save", plugin));
		try {
			for (Thread schedule : schedules) {
				schedule.start();
			}
			// About 2.5 seconds of one-second schedules, with runTasks running the queued saves on
			// this thread as the main thread.
			for (int i = 0; i < 25; i++) {
				server.runTasks();
				Thread.sleep(100);
			}
			for (Thread schedule : schedules) {
				// Still alive after failed backups, so a failure does not end a schedule's loop.
				assertTrue(schedule.isAlive());
			}
			assertFalse(output().contains("Backup done."));
			// The line has no off-thread mark, which shows the save message was sent on the test
			// thread.
			assertTrue(output().contains("Steve> [SimpleBackup]All worlds saved.\n"));
		} finally {
			for (Thread schedule : schedules) {
				// The join is bounded, so a thread that ignores the interrupt cannot hang the test
				// run.
				schedule.interrupt();
				schedule.join(1000);
			}
			FileUtils.writeStringToFile(conf, defaults, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void helpAndUsage() {
		assertTrue(server.dispatch(Server.CONSOLE, "sbackup help"));
		assertTrue(output().contains("---HELP---\nsbackup help  - show help"));
		assertTrue(output().contains("sbackup save - save all worlds"));
		out.reset();
		assertFalse(server.dispatch(Server.CONSOLE, "sbackup"));
		assertEquals("Usage: sbackup help|backup|info|save\n", output());
	}

	@Test
	public void backupZipsWorldsAndConfigsWithMapping() throws Exception {
		List<String> names = backup();
		// The console gets these messages without the [SimpleBackup] prefix that the schedule's
		// output carries.
		assertEquals("Backup started.\nBackup done.\n", output());
		// mapping.csv is written only inside the zip, never into the snapshot folder.
		assertFalse(names.contains("mapping.csv"));
		String dir = System.getProperty("user.dir");
		try (ZipFile zip = new ZipFile(new File(snapshots, names.get(names.size() - 1)))) {
			assertEquals("v1", IOUtils.toString(zip.getInputStream(zip.getEntry("world/level.dat")), StandardCharsets.UTF_8));
			assertTrue(zip.getEntry("conf.yml") != null);
			// Each mapping line is an absolute source path, a semicolon, then the path inside the
			// zip: one line for world and one for conf.yml.
			assertEquals(dir + "/world;world\n" + dir + "/plugins/SimpleBackup/conf.yml;plugins/SimpleBackup/conf.yml\n",
					IOUtils.toString(zip.getInputStream(zip.getEntry("mapping.csv")), StandardCharsets.UTF_8));
			assertEquals(4, zip.size());
		}
	}

	/** override_after is 10: a backup that would make the eleventh removes the oldest entry first. */
	@Test
	public void backupRemovesOldestEntryOnlyWhenFolderIsFull() throws Exception {
		// Tops the folder up with empty zips until it holds nine files. The last-modified times
		// are 1,000,000 ms times i+1, so i=0 gets 1,000,000 and is the oldest, and i=1 gets
		// 2,000,000.
		for (int i = 0; snapshots.list().length < 9; i++) {
			File old = new File(snapshots, "2000_01_01_00000" + i + ".zip");
			old.createNewFile();
			old.setLastModified(1000000L * (i + 1));
		}
		// Nine files plus this backup makes ten, the limit, so nothing is removed yet.
		assertEquals(10, backup().size());
		// An eleventh file would go over ten, so the oldest, 2000_01_01_000000.zip, goes first.
		List<String> names = backup();
		assertEquals(10, names.size());
		assertFalse(names.contains("2000_01_01_000000.zip"));
		assertTrue(names.contains("2000_01_01_000001.zip"));
		// logic/BackupMaker, built but not bound, prunes the same way
		Thread.sleep(1100);
		// Called directly on the test thread, outside any command or schedule; the next oldest,
		// 2000_01_01_000001.zip, must then go.
		new BackupMaker().create_Backup();
		names = Arrays.asList(snapshots.list());
		assertEquals(10, names.size());
		assertFalse(names.contains("2000_01_01_000001.zip"));
	}

	@Test
	public void infoShowsConfValues() {
		assertTrue(server.dispatch(Server.CONSOLE, "sbackup info"));
		// Only the tail is pinned. The values follow the default conf.yml, with override_after 10
		// shown as max backups.
		assertTrue(output().endsWith("Autobackup:true\nschedule: 1 day\nlocation: plugins/SimpleBackup/Snapshots\n"
				+ "max backups: 10\n\nSave\nAutoSave:true\nschedule: 30 min\n"));
	}

	@Test
	public void saveAndSbackupSaveSaveEveryWorld() {
		for (String command : new String[] { "save", "sbackup save" }) {
			out.reset();
			assertTrue(server.dispatch(Server.CONSOLE, command));
			// Both commands save each world in the server's order, then print the summary.
			assertEquals("Saved world world\nSaved world world_nether\nAll worlds saved.\n", output());
		}
	}

	@Test
	public void unknownActionAndRefusedPlayer() {
		assertTrue(server.dispatch(Server.CONSOLE, "sbackup foo"));
		assertEquals("Unknown action, see sbackup help.\n", output());
		int backups = snapshots.list().length;
		out.reset();
		// The refused backup still returns true, so no usage is printed, and the unchanged file
		// count shows no zip was made.
		assertTrue(server.dispatch(steve, "sbackup backup"));
		assertEquals("Steve> You do not have permission to do that.\n", output());
		assertEquals(backups, snapshots.list().length);
		for (String command : new String[] { "save", "sbackup save" }) {
			out.reset();
			assertFalse(server.dispatch(steve, command));
			assertTrue(output().startsWith("Steve> You do not have permission to do that.\nUsage: "));
		}
	}

	@Test
	public void restorePutsBackedUpWorldBack() throws Exception {
		List<String> names = backup();
		File level = new File("world/level.dat");
		FileUtils.writeStringToFile(level, "v2", StandardCharsets.UTF_8);
		// Needs python3 on the path; exit code 0 and level.dat back at v1 show that the script
		// restored the world from the newest zip.
		Process restore = new ProcessBuilder("python3", "plugins/SimpleBackup/restore.py",
				"plugins/SimpleBackup/Snapshots/" + names.get(names.size() - 1)).redirectErrorStream(true).start();
		assertEquals(0, restore.waitFor());
		assertEquals("v1", FileUtils.readFileToString(level, StandardCharsets.UTF_8));
	}

	@Test
	public void disableLogsAndEndsSchedules() throws Exception {
		plugin.onDisable();
		assertTrue(output().contains("SimpleBackup disabled!"));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads of the logic package's ScheduleThread are checked, and each gets one
			// second to end.
			if (thread instanceof ScheduleThread) {
				thread.join(1000);
				assertFalse(thread.isAlive());
			}
		}
	}
}
