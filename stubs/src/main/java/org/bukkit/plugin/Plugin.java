// Stand-in for the Bukkit API: the members that SimpleBackup calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();
}
