/*
 * Reads the autosave settings from conf.yml once at construction, after DataHandler ensures the
 * file exists; missing keys give false, 0 or null.
 */
package tk.ralvilor.simplebackup.handler;

import org.bukkit.configuration.file.FileConfiguration;

import tk.ralvilor.simplebackup.predefined.Opt;

public class SaveHandler {
	
	private FileConfiguration conf;
	private DataHandler handler = new DataHandler();

	public SaveHandler() {
		conf = handler.getConfig();
	}

	public boolean isSave() {
		return conf.getBoolean(Opt.S_ENABLE.get());
	}

	public int getSaveStep() {
		return conf.getInt(Opt.S_STEP.get());
	}

	public String getSaveUnit() {
		return conf.getString(Opt.S_UNIT.get());
	}
}
