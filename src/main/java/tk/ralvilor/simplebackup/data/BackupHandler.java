/*
 * Reads the backup settings from conf.yml. The constructor builds a DataHandler, which makes sure
 * the plugin files exist, and keeps the configuration it loads, so each instance answers from one
 * snapshot taken when it was made. Every getter looks up the key named by its Opt constant.
 */
package tk.ralvilor.simplebackup.data;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import tk.ralvilor.simplebackup.predefined.Opt;

public class BackupHandler {
	private FileConfiguration conf;
	private DataHandler handler=new DataHandler();
	
	public BackupHandler(){
		this.conf=this.handler.getConfig();
	}
	
	public boolean isBackup(){
		return conf.getBoolean(Opt.B_ENABLE.get());
	}
	
	public boolean isLog(){
		return conf.getBoolean(Opt.B_LOG.get());
	}
	
	public int getBackupStep(){
		return conf.getInt(Opt.B_STEP.get());
	}
	
	public String getBackupUnit(){
		return conf.getString(Opt.B_UNIT.get());
	}
	
	public String getBackupLocation(){
		return conf.getString(Opt.B_LOC.get());
	}
	
	public int getMaxBackups(){
		return conf.getInt(Opt.B_MAX.get());
	}
	
	public List<String> getBackupWorlds(){
		return conf.getStringList(Opt.B_WORLDS.get());
	}
	public List<String> getBackupConfs(){
		return conf.getStringList(Opt.B_CONFIG.get());
	}
}
