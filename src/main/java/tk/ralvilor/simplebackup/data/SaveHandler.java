/*
 * Reads the automatic save settings (whether saving is on, plus its step and unit) from the
 * conf.yml snapshot loaded once, through a new DataHandler, when the instance is built.
 */
package tk.ralvilor.simplebackup.data;

import org.bukkit.configuration.file.FileConfiguration;

import tk.ralvilor.simplebackup.predefined.Opt;

public class SaveHandler {
	private FileConfiguration conf;
	private DataHandler handler=new DataHandler();
	
	public SaveHandler(){
		this.conf=this.handler.getConfig();
	}
	
	public boolean isSave(){
		return conf.getBoolean(Opt.S_ENABLE.get());
	}
	
	public int getSaveStep(){
		return conf.getInt(Opt.S_STEP.get());
	}
	
	public String getSaveUnit(){
		return conf.getString(Opt.S_UNIT.get());
	}

}
