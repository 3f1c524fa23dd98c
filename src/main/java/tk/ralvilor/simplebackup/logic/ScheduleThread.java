/*
 * Runs the automatic save or backup on its own thread, sleeping the configured period between
 * runs. Settings are reread from conf.yml on each pass, so edits apply from the next cycle. World
 * saving and player messages are handed to the server's main thread and waited for, while the
 * backup itself runs on this thread.
 */
package tk.ralvilor.simplebackup.logic;

import java.util.concurrent.ExecutionException;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import tk.ralvilor.simplebackup.data.BackupHandler;
import tk.ralvilor.simplebackup.data.SaveHandler;
import tk.ralvilor.simplebackup.function.BackupMaker;
import tk.ralvilor.simplebackup.predefined.Msg;
import tk.ralvilor.simplebackup.predefined.OptMmt;

/**
 * Loops until interrupted running either the save or backup task, chosen by value.
 */
public class ScheduleThread extends Thread {
	private String value;
	private Plugin plugin;
	public ScheduleThread(String value, Plugin p) {
		this.value=value;
		this.plugin=p;
	}
	@Override
	public void run() {
		try{
			// When the task is enabled, a run happens first and the sleep follows it.
			while(!this.isInterrupted()){
				if(this.value.equals("save")){
					SaveHandler shandler=new SaveHandler();
					if(shandler.isSave()){
						long amount=shandler.getSaveStep();
						String type=shandler.getSaveUnit();
						amount=calcUnit(type,amount);
						// calcUnit gives seconds. E.g. step 2 with unit hour gives 7200 s, so the
						// period is 7,200,000 ms.
						long period=amount*1000;
						
						try{
							// Worlds and players are only touched on the server's main thread.
							this.plugin.getServer().getScheduler().callSyncMethod(this.plugin,()->{
								for(World w : this.plugin.getServer().getWorlds()){
									w.save();
								}
								for(Player p : this.plugin.getServer().getOnlinePlayers()){
									p.sendMessage("[SimpleBackup]"+OptMmt.getMsg(Msg.S_WORLD));
								}
								return null;
							}).get();
							// Printed only after get() has returned, that is, once the main thread
							// has finished saving.
							System.out.println("[SimpleBackup]"+OptMmt.getMsg(Msg.S_WORLD));
						}
						catch(ExecutionException|RuntimeException e){
							// A failed run is reported and the next one still follows.
							e.printStackTrace();
						}
						Thread.sleep(period);
					}
				}
				else if(this.value.equals("backup")){
					BackupHandler bhandler=new BackupHandler();
					if(bhandler.isBackup()){
						long amount=bhandler.getBackupStep();
						String type=bhandler.getBackupUnit();
						amount=calcUnit(type,amount);
						long period=amount*1000;
						
						System.out.println("[SimpleBackup]"+OptMmt.getMsg(Msg.B_START));
						
						try{
							// A new BackupMaker from the function package is built on each pass,
							// and its create_Backup runs here, off the main thread.
							BackupMaker maker=new BackupMaker();
							
							maker.create_Backup();
							
							System.out.println("[SimpleBackup]"+OptMmt.getMsg(Msg.B_DONE));
							this.plugin.getServer().getScheduler().callSyncMethod(this.plugin,()->{
								for(Player p : this.plugin.getServer().getOnlinePlayers()){
									p.sendMessage("[SimpleBackup]"+OptMmt.getMsg(Msg.B_DONE));
								}
								return null;
							}).get();
						}
						catch(ExecutionException|RuntimeException e){
							e.printStackTrace();
						}
						Thread.sleep(period);
					}
				}
			}
		}
		catch(InterruptedException e){
			// Interrupted by ThreadHandler when the plugin is disabled.
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Units are day, hour, week and min; any other string, or none, means seconds.
	 */
	private long calcUnit(String unit,long amount){
		// String.valueOf turns a null unit into "null", which matches no case; switching on a null
		// String would throw instead.
		switch(String.valueOf(unit)){
			case"day":
				amount=amount*60*60*24;
				break;
			case"hour":
				amount=amount*60*60;
				break;
			case"week":
				amount=amount*60*60*24*7;
				break;
			case"min":
				amount=amount*60;
				break;
		}
		return amount;
	}
}
