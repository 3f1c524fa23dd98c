/*
 * Writes one zip archive: the constructor opens the destination, zipObject adds files and whole
 * directory trees, and closeZipper finishes the archive, so it must come last. The shared buffer
 * and length fields make an instance unfit for use by several threads at once.
 */
package tk.ralvilor.simplebackup.function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipMaker {

	private byte[] bytes = new byte[1024];
	private ZipOutputStream zipOut;
	private FileOutputStream fos;
	
	private int length;

	public ZipMaker(String dest) {
		try {
			fos = new FileOutputStream(dest);
			zipOut = new ZipOutputStream(fos);
		} catch (IOException e) {
			// Thrown on, so that no backup is reported done without its archive.
			throw new UncheckedIOException(e);
		}
	}

	public void zipObject(File target, String fname) {
		try {
			if (target.isDirectory()) {
				String temp = fname;
				if(!fname.endsWith("/"))
					temp += "/";
				zipOut.putNextEntry(new ZipEntry(temp));
				zipOut.closeEntry();
				for (File childFile : target.listFiles()) {
					// Child names build the path, e.g. world then world/region then
					// world/region/r.0.0.mca.
					zipObject(childFile, fname + "/" + childFile.getName());
				}
				return;
			}

			try (FileInputStream fis = new FileInputStream(target)) {
				ZipEntry zipEntry = new ZipEntry(fname);
				zipOut.putNextEntry(zipEntry);
				while ((length = fis.read(bytes)) >= 0) {
					zipOut.write(bytes, 0, length);
				}
			}
		} catch (Exception e) {
			// A failing file is skipped and the rest keep going.
			e.printStackTrace();
		}
	}
	
	public void closeZipper() {
		try {
			zipOut.close();
			fos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
