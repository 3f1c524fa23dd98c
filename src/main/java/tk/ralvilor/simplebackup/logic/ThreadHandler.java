package tk.ralvilor.simplebackup.logic;

import org.bukkit.plugin.Plugin;

public class ThreadHandler {
	private ScheduleThread t1;
	private ScheduleThread t2;
	
	/**
	 * Starts the autosave loop on its own thread.
	 */
	public void SaveSchedule(Plugin plugin1){
		
		this.t1=new ScheduleThread("save",plugin1);
		t1.start();
	}
	
	/**
	 * Starts the autobackup loop on its own thread.
	 */
	public void BackupSchedule(Plugin p){
		
		this.t2=new ScheduleThread("backup",p);
		t2.start();
	}
	
	/**
	 * Ends both loops, each at its next check or sleep.
	 */
	public void StopSchedules(){
		this.t1.interrupt();
		this.t2.interrupt();
	}
}
