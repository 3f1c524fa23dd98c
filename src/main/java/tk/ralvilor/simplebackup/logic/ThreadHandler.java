package tk.ralvilor.simplebackup.logic;

import org.bukkit.plugin.Plugin;

public class ThreadHandler {
	/**
	 * Starts the autosave loop on its own thread.
	 */
	public void SaveSchedule(Plugin plugin1){
		
		ScheduleThread t1=new ScheduleThread("save",plugin1);
		t1.start();
	}
	
	/**
	 * Starts the autobackup loop on its own thread.
	 */
	public void BackupSchedule(Plugin p){
		
		ScheduleThread t2=new ScheduleThread("backup",p);
		t2.start();
	}
}
