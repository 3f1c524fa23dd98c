// Stand-in for the Bukkit API: the members that SimpleBackup calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
