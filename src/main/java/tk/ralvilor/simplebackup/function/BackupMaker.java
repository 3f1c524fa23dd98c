package tk.ralvilor.simplebackup.function;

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

import tk.ralvilor.simplebackup.handler.BackupHandler;

public class BackupMaker {

	private BackupHandler bhandler;

	private SimpleDateFormat sdf;

	private String workingDir;
	private String location;
	
	private FileWriter fwriter;
	private BufferedWriter bwriter;

	private boolean isRunning = false;

	public BackupMaker() {
		bhandler = new BackupHandler();
		sdf = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
		workingDir = System.getProperty("user.dir");
	}

	/**
	 * Guarded by isRunning so an overlapping call on the same instance returns at once; callers
	 * that make a new instance each time are not guarded.
	 */
	public void create_Backup() {
		if (!isRunning) {
			isRunning = true;
			Timestamp timestamp = new Timestamp(System.currentTimeMillis());
			location = bhandler.getBackupLocation();
			// Paths below are built by plain concatenation, so the location must end in a slash.
			if (!location.endsWith("/")) {
				location += "/";
			}
			
			try {
				// The mapping file records each source path and its name in the zip, one
				// "path;target" line per target.
				if(fwriter == null) {
					File mapping = new File(location + "mapping.csv"); // Temporary
					if(mapping.exists()) {
						mapping.delete();
					}
					mapping.createNewFile();
					fwriter = new FileWriter(new File(location + "mapping.csv"));
					bwriter = new BufferedWriter(fwriter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			List<String> targets = bhandler.getBackupWorlds();
			// Configured worlds and configured config paths are zipped the same way, relative to
			// the server's working directory.
			targets.addAll(bhandler.getBackupConfs());

			String zipfile = location + sdf.format(timestamp) + ".zip";

			// delete older backups, if needed
			if (bhandler.getMaxBackups() != 0) {
				File loc = new File(location);
				File[] files = loc.listFiles();
				// Counts everything in the location, mapping.csv made above standing for the new
				// zip; only the single oldest entry is removed per run, so a max lowered by several
				// takes several runs to reach. A max of 0 keeps all backups.
				if (files.length > bhandler.getMaxBackups()) {
					Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR); // sort by lastModifiedTime, oldest first
					try {
						FileUtils.forceDelete(files[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			ZipMaker zipper;
			try {
				zipper = new ZipMaker(zipfile);
			} catch (UncheckedIOException e) {
				// Lets a later call on this instance run again.
				isRunning = false;
				throw e;
			}
			for (String target : targets) {
				File file = new File(workingDir + "/" + target);
				try {
					bwriter.write(workingDir + "/" + target + ";" + target + "\n");
					bwriter.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
				zipper.zipObject(file, file.getName());
			}
			// Add Mapping to zip
			File mapping = new File(location + "mapping.csv"); 
			// Written last so the mapping covers every target before it is added to the zip.
			zipper.zipObject(mapping, mapping.getName());
			zipper.closeZipper();
			
			try {
				bwriter.close();
				fwriter.close();
				mapping.delete();
				// Reset so the next run recreates the mapping file.
				fwriter = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			isRunning = false;
		}
	}

}
