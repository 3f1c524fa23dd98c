// Stand-in for the Bukkit API: the members that SimpleBackup calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();
}
