/*
 * Each call starts a new ScheduleThread, so calling one twice runs two independent loops for the
 * same task.
 */
package tk.ralvilor.simplebackup.handler;

import org.bukkit.plugin.Plugin;

import tk.ralvilor.simplebackup.function.ScheduleThread;

public class ThreadHandler {

	public void SaveSchedule(Plugin plugin) {
		ScheduleThread saveThread = new ScheduleThread("save", plugin);
		saveThread.start();
	}
	
	public void BackupSchedule(Plugin plugin) {
		ScheduleThread backupThread = new ScheduleThread("backup", plugin);
		backupThread.start();
	}

}
