/*
 * Writes a zip archive to one destination. Construct it, add files or folders with zipObject, then
 * call closeZipper, which finishes the archive. Folders are added recursively, keeping their paths
 * under the given name.
 */
package tk.ralvilor.simplebackup.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zipper {
	private FileOutputStream fos;
	private ZipOutputStream zipOut;
	private byte[] bytes=new byte[1024];
	private int length;
	public Zipper(String dest) {
		try {
			this.fos=new FileOutputStream(dest);
			this.zipOut = new ZipOutputStream(this.fos);
		}
		catch(IOException e){
			// Thrown on, so that no backup is reported done without its archive.
			throw new UncheckedIOException(e);
		}
	}
	
	public void zipObject(File target,String fname) {		
		try {
			// E.g. a folder world holding level.dat gives the entries world/ and world/level.dat.
			if(target.isDirectory()) {
				String temp=fname;
				
				if (!fname.endsWith("/")) {
                    temp=fname+"/";
                }

				this.zipOut.putNextEntry(new ZipEntry(temp));
				this.zipOut.closeEntry();
				
				for (File childFile : target.listFiles()) {
					zipObject(childFile,fname+"/"+childFile.getName());
				}
				
				return;
				
			}
			
			try(FileInputStream fis=new FileInputStream(target)) {
				ZipEntry zipEntry=new ZipEntry(fname);
				
				this.zipOut.putNextEntry(zipEntry);
				
				// read returns -1 at end of file. The next putNextEntry call closes this entry.
				while((length = fis.read(bytes)) >= 0) {
					this.zipOut.write(bytes, 0, length);
				}
			}
		}
		catch(Exception e) {
			// A failing file is reported and skipped, and the archive goes on.
			e.printStackTrace();
		}
	}
	
	public void closeZipper() {
		try {
			// Closing the zip stream writes its central directory; without it the archive cannot
			// be read.
			this.zipOut.close();
			this.fos.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
