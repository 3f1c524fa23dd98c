/*
 * Plugin entry point: enabling constructs a DataHandler, starts the backup and save schedules on
 * one ThreadHandler, then binds the sbackup and save commands; disabling stops those schedules
 * through the same stored handler.
 */
package tk.ralvilor.simplebackup.main;

import org.bukkit.plugin.java.JavaPlugin;

import tk.ralvilor.simplebackup.command.Save;
import tk.ralvilor.simplebackup.command.SimpleBackup;
import tk.ralvilor.simplebackup.data.DataHandler;
import tk.ralvilor.simplebackup.function.BackupMaker;
import tk.ralvilor.simplebackup.logic.ThreadHandler;

public class plugin extends JavaPlugin{
	private ThreadHandler thandler;
	
	public void onEnable() {
		getLogger().info("SimpleBackup enabled!");
		
		new DataHandler();
		thandler = new ThreadHandler();
		thandler.BackupSchedule(this);
		thandler.SaveSchedule(this);
		
		getCommand("sbackup").setExecutor(new SimpleBackup(new BackupMaker(), this));
		getCommand("save").setExecutor(new Save(this));
	}
	
	public void onDisable() {
		// thandler is assigned only in onEnable, so this call relies on onEnable having run first.
		thandler.StopSchedules();
		getLogger().warning("SimpleBackup disabled!");
	}
}
