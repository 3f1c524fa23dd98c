/*
 * Makes sure the plugin folder holds Snapshots, conf.yml, restore.py and README.md, copying
 * bundled resources only for absent files, and rereads conf.yml on every getConfig call.
 */
package tk.ralvilor.simplebackup.handler;

import org.bukkit.configuration.file.FileConfiguration;

public class DataHandler extends ConfHandler {
	
	public DataHandler() {
		super();
		super.checkFolderExists(super.getDefaultPath() + "Snapshots");
		super.checkFileExists(super.getDefaultPath() + "conf.yml", "conf.yml");
		super.checkFileExists(super.getDefaultPath() + "restore.py", "restore.py");
		super.checkFileExists(super.getDefaultPath() + "README.md", "README.md");
	}
	
	public FileConfiguration getConfig() {
		return super.loadConf(super.getDefaultPath() + "conf.yml");
	}
	
}
