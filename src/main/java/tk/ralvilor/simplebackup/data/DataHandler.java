/*
 * Each construction makes sure the plugin folder holds a Snapshots folder plus conf.yml,
 * restore.py and README.md. Every getConfig call loads conf.yml from disk anew.
 */
package tk.ralvilor.simplebackup.data;

import org.bukkit.configuration.file.FileConfiguration;

public class DataHandler extends ConfHandler {

	public DataHandler(){
		super.checkFolderExists(ConfHandler.getDefaultPath()+"Snapshots");
		super.checkFileExists(ConfHandler.getDefaultPath()+"conf.yml","conf.yml");
		super.checkFileExists(ConfHandler.getDefaultPath()+"restore.py","restore.py");
		super.checkFileExists(ConfHandler.getDefaultPath()+"README.md","README.md");
	}
	
	
	public FileConfiguration getConfig(){
		return super.loadConf(ConfHandler.getDefaultPath()+"conf.yml");
	}



}
