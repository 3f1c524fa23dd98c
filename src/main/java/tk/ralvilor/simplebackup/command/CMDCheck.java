/*
 * Holds small checks that the command executors inherit: an exact argument count, a
 * case-insensitive command name, and player lookups by name on the server.
 */
package tk.ralvilor.simplebackup.command;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class CMDCheck {
    public boolean checkArgLen(int len, String[] args) {

        // Only an exact count passes, so checkArgLen(1, args) fails for both zero and two
        // arguments.
        if (args.length == len) {
            return true;
        } else
            return false;
    }

    public boolean isOnline(String PlayerName) {
        Player target = Bukkit.getServer().getPlayer(PlayerName);
        if (target == null) {
            return false;
        } else {
            return true;
        }

    }

    public boolean isPlayer(Player p) {
        if (p instanceof Player && !(p == null)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCommand(String command, Command cmd) {
        // Compares against the name the command is registered under, so an alias typed by the
        // sender still matches.
        if (cmd.getName().equalsIgnoreCase(command)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Looks the player up by name on the server; an unknown name gives null, which is not checked
     * before use.
     */
    public boolean checkPermission(String Playername, String perm) {
        Player player = Bukkit.getServer().getPlayer(Playername);
        if (player.hasPermission(perm)) {
            return true;
        }
        return false;
    }

}
