/*
 * Turns Err and Msg values into text by reading their paths from conf.yml, loaded once at class
 * initialization from ConfHandler's default path.
 */
package tk.ralvilor.simplebackup.predefined;

import org.bukkit.configuration.file.FileConfiguration;

import tk.ralvilor.simplebackup.data.ConfHandler;

public class OptMmt extends ConfHandler{
	
	private static FileConfiguration conf = loadConf(getDefaultPath() + "conf.yml");
	
	public static String getError(Err err) {
		return conf.getString(err.get());
	}
	
	public static String getMsg(Msg msg) {
		return conf.getString(msg.get());
	}
}
