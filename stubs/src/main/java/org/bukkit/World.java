// Stand-in for the Bukkit API: a world is a folder of the server's that save() reports.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public void save() {
		// Only prints; Bukkit's save writes the world to disk.
		System.out.println("Saved world " + name);
	}
}
