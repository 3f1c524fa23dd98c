/*
 * Handles the sbackup command with exactly one argument: help, backup, info or save, each gated by
 * its own permission for players. Replies go to the player or, when no online player matches the
 * sender, to standard output. Backups run through the shared BackupMaker on the calling thread,
 * while info reads fresh settings from conf.yml.
 */
package tk.ralvilor.simplebackup.command;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import tk.ralvilor.simplebackup.function.BackupMaker;
import tk.ralvilor.simplebackup.handler.BackupHandler;
import tk.ralvilor.simplebackup.handler.SaveHandler;
import tk.ralvilor.simplebackup.predefined.Err;
import tk.ralvilor.simplebackup.predefined.Msg;
import tk.ralvilor.simplebackup.predefined.OptMmt;

public class SimpleBackup implements CommandExecutor {

	private String help;
	private BackupMaker maker;
	private Plugin plugin;

	public SimpleBackup(BackupMaker maker, Plugin plugin) {
		this.maker = maker;
		this.plugin = plugin;
		this.help = "\n§2---HELP---" + "\nsbackup help  - show help" + "\nsbackup backup - starts backup"
				+ "\nsbackup info  - show info to backups" + "\nsbackup save - save all worlds" + "\n";
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Null when no online player has the sender's name, as for the console; the helpers below
		// then skip permission checks and print instead.
		Player p = Bukkit.getPlayer(sender.getName());
		// Any other argument count returns false, leaving Bukkit to show the command's usage.
		if (cmd.getName().equalsIgnoreCase("sbackup") && args.length == 1) {
			String action = args[0];

			if (action.equals("help")) {
				if(hasPermission(p, "sbackup.help"))
					sendMessage(p, help);
			} else if (action.equals("backup")) {
				if(hasPermission(p, "sbackup.backup")) {
					sendMessage(p, OptMmt.getMsg(Msg.B_START));
					// Blocks until create_Backup returns, so B_DONE is sent only after it.
					maker.create_Backup();
					sendMessage(p, OptMmt.getMsg(Msg.B_DONE));
				}
			} else if (action.equals("info")) {
				if(hasPermission(p, "sbackup.info")) {
					// Each handler reloads conf.yml from disk, so the reply shows the file's
					// current values.
					BackupHandler bhandler = new BackupHandler();
					SaveHandler shandler = new SaveHandler();

					String message = "\n[SimpleBackup]" + "§2\n\nBackup" + "\nAutobackup:" + bhandler.isBackup() + "\n"
							+ "schedule: " + bhandler.getBackupStep() + " " + bhandler.getBackupUnit() + "\n"
							+ "location: " + bhandler.getBackupLocation() + "\n" + "max backups: "
							+ bhandler.getMaxBackups() + "\n\n" + "Save" + "\n" + "AutoSave:" + shandler.isSave() + "\n"
							+ "schedule: " + shandler.getSaveStep() + " " + shandler.getSaveUnit();
					sendMessage(p, message);
				}
			} else if (action.equals("save")) {
				if(p instanceof Player) {
					if(!p.hasPermission("sbackup.save")) {
						p.sendMessage(OptMmt.getError(Err.NO_PERM));
						// Unlike the other actions, a denied save returns false.
						return false;
					}
				}
				for(World w : plugin.getServer().getWorlds()) {
					w.save();
				}
				sendMessage(p, OptMmt.getMsg(Msg.S_WORLD));
				return true;
			} else {
				sendMessage(p, OptMmt.getError(Err.NO_COMMAND));
			}

			return true;
		}
		return false;
	}

	/**
	 * Returns true for a null or permitted player; only a player lacking the node is told so.
	 */
	private boolean hasPermission(Player p, String permission) {
		if(p instanceof Player)
			if(!p.hasPermission(permission)) {
				p.sendMessage(OptMmt.getError(Err.NO_PERM));
				return false;
			}
		return true;
	}
	
	private void sendMessage(Player p, String msg) {
		if(p instanceof Player)
			p.sendMessage(msg);
		else
			System.out.println(msg.replace("§2", ""));
	}
}
