/*
 * Reads the backup settings from conf.yml, loaded once when the handler is built, after
 * DataHandler has made sure the file exists. Missing keys give the FileConfiguration defaults:
 * false, 0, null, or an empty list.
 */
package tk.ralvilor.simplebackup.handler;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import tk.ralvilor.simplebackup.predefined.Opt;

public class BackupHandler {

	private FileConfiguration conf;
	private DataHandler handler = new DataHandler();

	public BackupHandler() {
		conf = handler.getConfig();
	}

	public boolean isBackup() {
		return conf.getBoolean(Opt.B_ENABLE.get());
	}

	public boolean isLog() {
		return conf.getBoolean(Opt.B_LOG.get());
	}

	public int getBackupStep() {
		return conf.getInt(Opt.B_STEP.get());
	}

	public String getBackupUnit() {
		return conf.getString(Opt.B_UNIT.get());
	}

	public String getBackupLocation() {
		return conf.getString(Opt.B_LOC.get());
	}

	public int getMaxBackups() {
		// 0 means BackupMaker keeps every backup.
		return conf.getInt(Opt.B_MAX.get());
	}

	public List<String> getBackupWorlds() {
		return conf.getStringList(Opt.B_WORLDS.get());
	}

	public List<String> getBackupConfs() {
		return conf.getStringList(Opt.B_CONFIG.get());
	}
}
