/*
 * Creates missing plugin files and folders and loads YAML configuration. All paths hang off DEF, a
 * relative path resolved against the server's working directory, and every method reuses the
 * static DefaultConfigFile field, so calls share state across instances.
 */
package tk.ralvilor.simplebackup.handler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfHandler {
	
	private static final String DEF = "plugins" + File.separator + "SimpleBackup" + File.separator;
	
	private static File DefaultConfigFile;
	private static FileConfiguration DefaultConfig;
	
	/**
	 * Parses the file anew on each call; a missing file gives an empty configuration.
	 */
	public static FileConfiguration loadConf(String config) {
		DefaultConfigFile = new File(config);
		DefaultConfig = YamlConfiguration.loadConfiguration(DefaultConfigFile);
		return DefaultConfig;
	}
	
	public static String getDefaultPath() {
		return DEF;
	}
	
	// type: resource copied into the new file; if null, only an empty file is created
	public Boolean checkFileExists(String path, String type) {
		DefaultConfigFile = new File(path);
		if (!DefaultConfigFile.exists()) {
			try {
				DefaultConfigFile.createNewFile();
				if(type != null) {
					String content = "";
					String line  = "";
					InputStream source = DataHandler.class.getClassLoader().getResourceAsStream(type);
					BufferedReader reader = new BufferedReader(new InputStreamReader(source, "utf-8"));
					// Lines are rejoined with \n, so the copy ends with a newline whatever the
					// resource's line endings.
					while((line = reader.readLine()) != null) {
						content += line + "\n";
					}
					reader.close();
					
					FileWriter fwriter = new FileWriter(new File(path), StandardCharsets.UTF_8);
					BufferedWriter writer = new BufferedWriter(fwriter);
					writer.write(content);
					writer.close();
				
					fwriter.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// True whenever the file was absent, even if copying the resource failed and left it
			// empty.
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean checkFolderExists(String path) {
		DefaultConfigFile = new File(path);
		if (!DefaultConfigFile.exists()) {
			// The mkdirs result is ignored; true only says the folder was absent.
			DefaultConfigFile.mkdirs();

			return true;
		} else {
			return false;
		}
	}
	
}
