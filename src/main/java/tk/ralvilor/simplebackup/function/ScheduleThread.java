/*
 * Runs one endless timer loop for either world saving or backups, chosen by value. Each pass
 * builds a new handler, so edits to conf.yml apply from the next pass; when the feature is
 * enabled, the loop sleeps for the configured step and then acts. World saves and player messages
 * are handed to the server's main thread with callSyncMethod and awaited with get(), while the
 * backup itself runs on this thread. An interrupt or other exception outside the inner catches
 * ends the loop.
 */
package tk.ralvilor.simplebackup.function;

import java.util.concurrent.ExecutionException;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import tk.ralvilor.simplebackup.handler.BackupHandler;
import tk.ralvilor.simplebackup.handler.SaveHandler;
import tk.ralvilor.simplebackup.predefined.Msg;
import tk.ralvilor.simplebackup.predefined.OptMmt;

public class ScheduleThread extends Thread {

	private String value;
	private Plugin plugin;

	public ScheduleThread(String value, Plugin plugin) {
		this.value = value;
		this.plugin = plugin;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if(value.equals("save")) {
					SaveHandler shandler = new SaveHandler();
					if (shandler.isSave()) {
						long amount = shandler.getSaveStep();
						String type = shandler.getSaveUnit();
						amount = calcUnit(type, amount);
						// Example: step 5 with unit min gives 300 seconds, so period is 300000 ms.
						long period = amount * 1000;
						Thread.sleep(period);

						try {
							// Worlds and players are only touched on the server's main thread.
							plugin.getServer().getScheduler().callSyncMethod(plugin, () -> {
								for(World w : plugin.getServer().getWorlds()) {
									w.save();
								}
								sendToAll(Msg.S_WORLD);
								return null;
							}).get();
							System.out.println("[SimpleBackup]" + OptMmt.getMsg(Msg.S_WORLD));
						} catch (ExecutionException | RuntimeException e) {
							// A failed run is reported and the next one still follows.
							e.printStackTrace();
						}
					}
				}else if(value.equals("backup")) {
					BackupHandler bhandler = new BackupHandler();
					if (bhandler.isBackup()) {
						long amount = bhandler.getBackupStep();
						String type = bhandler.getBackupUnit();
						amount = calcUnit(type, amount);
						long period = amount * 1000;
						Thread.sleep(period);

						System.out.println("[SimpleBackup]" + OptMmt.getMsg(Msg.B_START));
						try {
							new BackupMaker().create_Backup();
							plugin.getServer().getScheduler().callSyncMethod(plugin, () -> {
								sendToAll(Msg.B_DONE);
								return null;
							}).get();
							System.out.println("[SimpleBackup]" + OptMmt.getMsg(Msg.B_DONE));
						} catch (ExecutionException | RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			// Reached by InterruptedException from sleep, among others, and stops this thread for
			// good.
			e.printStackTrace();
		}
	}

	/**
	 * Converts amount to seconds; an unknown or missing unit leaves amount as seconds.
	 */
	private long calcUnit(String unit, long amount) {
		// String.valueOf turns a null unit into the text null, so the switch falls through to
		// seconds instead of throwing; matching is case-sensitive.
		switch (String.valueOf(unit)) {
		case "min":
			amount = amount * 60;
			break;
		case "hour":
			amount = amount * 60 * 60;
			break;
		case "day":
			amount = amount * 60 * 60 * 24;
			break;
		case "week":
			amount = amount * 60 * 60 * 24 * 7;
			break;
		}
		return amount;
	}

	/**
	 * Must run on the main thread, as both callers do through callSyncMethod.
	 */
	private void sendToAll(Msg msg) {
		for (Player p : plugin.getServer().getOnlinePlayers()) {
			p.sendMessage("[SimpleBackup]" + OptMmt.getMsg(msg));
		}
	}

}
