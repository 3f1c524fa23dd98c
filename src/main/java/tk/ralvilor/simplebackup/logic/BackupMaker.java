/*
 * Builds one zip archive per run in the configured backup folder from the configured world and
 * config paths, taken relative to the server's working directory. A mapping.csv is written
 * alongside, listing each target's full path and relative name; it is then packed into the archive
 * and deleted. When a maximum is set, the oldest entry in the folder is removed before the new
 * archive is made.
 */
package tk.ralvilor.simplebackup.logic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.UncheckedIOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import tk.ralvilor.simplebackup.data.BackupHandler;

public class BackupMaker {
	private BackupHandler bhandler;
	private String location;
	/**
	 * Guards against a second run on this instance while one is in progress. Such a call returns
	 * without doing anything.
	 */
	private boolean isRunning=false;
	private SimpleDateFormat sdf;
	private String workingDir;
	private FileWriter fwriter;
	private BufferedWriter bwriter;
	public BackupMaker(){
		this.bhandler=new BackupHandler();
		// The names sort in time order, since the fields run from year down to second.
		this.sdf = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
		this.workingDir = System.getProperty("user.dir");
	}
	
	
	public void create_Backup(){
		if(!(this.isRunning)){
			this.isRunning=true;
			Timestamp timestamp=new Timestamp(System.currentTimeMillis());
			this.location=this.bhandler.getBackupLocation();
			if(!location.endsWith("/")){
				this.location+="/";
			}
			try{
				if(this.fwriter==null){
					File mapping=new File(this.location+"mapping.csv");
					mapping.createNewFile();
					// FileWriter without append mode starts mapping.csv empty for this run.
					this.fwriter=new FileWriter(new File(this.location+"mapping.csv"));
					this.bwriter=new BufferedWriter(fwriter);
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			List<String> targets=bhandler.getBackupWorlds();
			targets.addAll(this.bhandler.getBackupConfs());
			String zipfile=this.location+sdf.format(timestamp)+".zip";
			
			// A maximum of 0 turns pruning off.
			if(this.bhandler.getMaxBackups()!=0){
				File loc=new File(this.location);
				File[] files=loc.listFiles();
				// Counts every entry in the folder against the maximum, mapping.csv standing for the
				// new archive; only the oldest entry is removed per run.
				if(files.length>this.bhandler.getMaxBackups()){
					Arrays.sort(files,LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
					try {
						FileUtils.forceDelete(files[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
			Zipper zipper;
			try{
				zipper=new Zipper(zipfile);
			}
			catch(UncheckedIOException e){
				// Lets a later call on this instance run again.
				this.isRunning=false;
				throw e;
			}
			for(String target:targets){
				File file=new File(this.workingDir+"/"+target);
				
				try{
					// E.g. with working directory /srv and target world, the line is
					// /srv/world;world, and the folder is zipped at the archive root under the
					// name world.
					this.bwriter.write(this.workingDir+"/"+target+";"+target+"\n");
					this.bwriter.flush();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				zipper.zipObject(file, file.getName());
			}
			File mapping=new File(this.location+"mapping.csv");
			// It is zipped only after every line was flushed, so the archived copy is complete.
			zipper.zipObject(mapping, mapping.getName());
			zipper.closeZipper();
			try {
				this.bwriter.close();
				this.fwriter.close();
				mapping.delete();
				// Reset so that the next run opens a fresh mapping file.
				this.fwriter=null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.isRunning=false;
		}
	}
}
