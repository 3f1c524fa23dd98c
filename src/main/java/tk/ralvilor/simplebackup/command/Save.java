/*
 * Handles the save command by saving every loaded world of the server and then telling the sender.
 * A player needs sbackup.save, while a sender with no matching online player, such as the console,
 * skips the check and gets the reply on standard output.
 */
package tk.ralvilor.simplebackup.command;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import tk.ralvilor.simplebackup.predefined.Err;
import tk.ralvilor.simplebackup.predefined.Msg;
import tk.ralvilor.simplebackup.predefined.OptMmt;

public class Save extends CMDCheck implements CommandExecutor {
	private Plugin plugin;

	public Save(Plugin plugin){
		this.plugin=plugin;
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = Bukkit.getPlayer(sender.getName());
		if(isCommand("save", cmd)){
			if(p instanceof Player){
				if(!(p.hasPermission("sbackup.save"))){
					p.sendMessage(OptMmt.getError(Err.NO_PERM));
					return false;
				}
			}
			// The worlds are saved inside the command call, one after another, before any reply is
			// sent.
			for(World w : this.plugin.getServer().getWorlds()){
				w.save();
			}
			if(p instanceof Player){
				p.sendMessage(OptMmt.getMsg(Msg.S_WORLD));
			}
			else{
				System.out.println(OptMmt.getMsg(Msg.S_WORLD));
			}
			return true;
		}
		return false;
	}

}
