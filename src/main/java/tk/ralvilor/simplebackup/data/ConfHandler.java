/*
 * Creates and loads the plugin's files under a path relative to the server's working directory.
 * Missing folders are made, missing files are filled from same-named bundled resources, and YAML
 * files are loaded into Bukkit configurations. DefaultConfigFile and DefaultConfig are static, so
 * every call, from any instance, replaces what the last call left there.
 */
package tk.ralvilor.simplebackup.data;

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

    /**
     * The path is relative, so it resolves against the process working directory, e.g.
     * plugins/SimpleBackup/conf.yml on a Unix-like system.
     */
    private static final String DEF = "plugins" + File.separator
            + "SimpleBackup" + File.separator;

    protected static File DefaultConfigFile;

    protected static FileConfiguration DefaultConfig;


    public static FileConfiguration loadConf(String config) {
        DefaultConfigFile = new File(config);
        DefaultConfig = YamlConfiguration
                .loadConfiguration(DefaultConfigFile);
        return DefaultConfig;
    }


    protected void saveConfig(FileConfiguration conf, String path) {
        try {
            DefaultConfigFile = new File(path);
            conf.save(DefaultConfigFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getDefaultPath() {
        return DEF;
    }

    /**
     * Returns true only when the file was missing and this call created it, even if filling it
     * then failed. False means the file was already there and is left untouched.
     */
    public Boolean checkFileExists(String path, String type) {
        DefaultConfigFile = new File(path);

        if (!DefaultConfigFile.exists()) {
            try {
                DefaultConfigFile.createNewFile();
                if (type != null) {
                    // Copies the resource line by line, so each line ends in a single newline,
                    // including the last. A missing resource ends in a caught exception and leaves
                    // the new file empty.
                    String content = "";
                    String line = "";
                    InputStream source = DataHandler.class.getClassLoader()
                            .getResourceAsStream(type);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(source, "utf-8"));
                    while ((line = reader.readLine()) != null) {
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

            return true;
        }

        return false;
    }

    public Boolean checkFolderExists(String path){
        DefaultConfigFile = new File(path);
        if (!DefaultConfigFile.exists()) {
            DefaultConfigFile.mkdirs();
            return true;
        }

        return false;
    }
}
