/*
 * Handles the sbackup command: with exactly one argument it shows help, runs a backup through the
 * shared BackupMaker, or reports the backup and save settings freshly read from conf.yml. The
 * sender is looked up as an online player by name. When no player matches, as for the console, the
 * permission checks pass and replies go to standard output.
 */
package tk.ralvilor.simplebackup.command;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.ralvilor.simplebackup.data.BackupHandler;
import tk.ralvilor.simplebackup.data.SaveHandler;
import tk.ralvilor.simplebackup.logic.BackupMaker;
import tk.ralvilor.simplebackup.predefined.Err;
import tk.ralvilor.simplebackup.predefined.Msg;
import tk.ralvilor.simplebackup.predefined.OptMmt;

public class Backup extends CMDCheck implements CommandExecutor{
	private String help;
	private BackupMaker maker;
	
	public Backup(BackupMaker b){
		this.maker=b;
		this.help="\n§2---HELP---\n§2sbackup help   - show help\n§2sbackup backup - starts backup\n§2sbackup info   - show info to backups\n§2save           - save all worlds\n";
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		// Bukkit.getPlayer gives null for a console sender, and null fails every instanceof check
		// below.
		Player p= Bukkit.getPlayer(sender.getName());
		if(isCommand("sbackup", cmd)){
			if(checkArgLen(1, args)){
				String action=args[0];
				if(action.equals("help")){
					if(hasPermission(p, "sbackup.help")){
						sendMessage(p,help);
						
					}
				}
				else if(action.equals("backup")){
					if(hasPermission(p, "sbackup.backup")){
						sendMessage(p,OptMmt.getMsg(Msg.B_START));
						// The whole backup runs inside this call, so the done message is sent only
						// after create_Backup returns. An UncheckedIOException from it ends the
						// command without that message.
						maker.create_Backup();
						sendMessage(p,OptMmt.getMsg(Msg.B_DONE));
					}
				}
				else if(action.equals("info")){
					if(hasPermission(p,"sbackup.info")){
						// Each handler builds a DataHandler, which rereads conf.yml, so the report
						// shows the file's present values.
						BackupHandler bhandler=new BackupHandler();
						SaveHandler shandler=new SaveHandler();
						String message="§2[SimpleBackup]§e\n\nBackup\n"+
										"Autobackup:"+bhandler.isBackup()+"\n"+
										"schedule: "+bhandler.getBackupStep()+" "+bhandler.getBackupUnit()+"\n"+
										"location: "+bhandler.getBackupLocation()+"\n"+
										"max backups: "+bhandler.getMaxBackups()+"\n\n"+
										"Save\n"+
										"AutoSave:"+shandler.isSave()+"\n"+
										"schedule: "+shandler.getSaveStep()+" "+shandler.getSaveUnit();
						sendMessage(p,message);
					}
				}
				else{
					sendMessage(p,OptMmt.getError(Err.NO_COMMAND));
				}
				// Any single argument, known or not, counts as handled. Other argument counts
				// return false, which Bukkit answers with the command's usage text.
				return true;
			}
		}
		return false;
	}
	
	private boolean hasPermission(Player p,String permission){
		if(p instanceof Player){
			if(!(p.hasPermission(permission))){
				p.sendMessage(OptMmt.getError(Err.NO_PERM));
				return false;
			}
		}
		return true;
	}
	
	private void sendMessage(Player p,String msg){
		if(p instanceof Player){
			p.sendMessage(msg);
		}
		else{
			System.out.println(msg);
		}
	}
}
