// Stand-in for a Minecraft server: run in a server folder as `java -jar standin-server.jar [worlds]`,
// it enables each plug-in jar in plugins/ from its plugin.yml, then runs each console line as a
// command with the console as sender, on the main thread that also runs the plug-ins' scheduled
// tasks; `stop` or the end of input disables the plug-ins and exits.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static final CommandSender CONSOLE = () -> "CONSOLE";

	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private final BukkitScheduler scheduler = new BukkitScheduler(tasks);

	/**
	 * Each world's folder is made in the working folder, as a server makes its worlds.
	 */
	public Server(List<String> worldNames) {
		for (String name : worldNames) {
			new File(name).mkdirs();
			worlds.add(new World(name));
		}
		Bukkit.setServer(this);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Changeable, so tests add players here; Bukkit's collection is read-only.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Runs the tasks handed to the main thread so far, on the calling thread.
	 */
	public void runTasks() {
		Runnable task;
		while ((task = tasks.poll()) != null) {
			task.run();
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Reads plugin.yml from the loader, declares its commands, creates its main class and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			// Only usage is read; Bukkit also applies each command's aliases and permission.
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		// Case-sensitive, and an executor's exception passes through; Bukkit lowercases the label
		// and wraps such an exception in a CommandException.
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			System.out.println("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args.length == 0 ? Arrays.asList("world") : Arrays.asList(args));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		Runnable stop = () -> {};
		Thread console = new Thread(() -> {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
				String line;
				while ((line = reader.readLine()) != null && !line.trim().equals("stop")) {
					String command = line;
					if (!command.trim().isEmpty()) {
						server.tasks.add(() -> server.dispatch(CONSOLE, command));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			server.tasks.add(stop);
		});
		console.setDaemon(true);
		console.start();
		// The main thread: console commands and plug-in tasks, one at a time; a task that throws is
		// reported, as a server reports an internal error, and the server goes on.
		Runnable task;
		while ((task = server.tasks.take()) != stop) {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
		System.exit(0);
	}
}
