/*
 * Starts the save and backup loops as separate ScheduleThreads and interrupts them when asked.
 */
package tk.ralvilor.simplebackup.logic;

import org.bukkit.plugin.Plugin;

public class ThreadHandler {
	private ScheduleThread saveThread;
	private ScheduleThread backupThread;
	
	public void SaveSchedule(Plugin plugin){
		
		this.saveThread=new ScheduleThread("save",plugin);
		saveThread.start();
	}
	
	public void BackupSchedule(Plugin plugin){
		
		this.backupThread=new ScheduleThread("backup",plugin);
		backupThread.start();
	}
	
	/**
	 * Ends both loops, each at its next check or sleep.
	 */
	public void StopSchedules(){
		// Both schedule methods must have run first. Each call to them replaces the stored thread,
		// so only the latest thread of each kind is interrupted.
		this.saveThread.interrupt();
		this.backupThread.interrupt();
	}
}
