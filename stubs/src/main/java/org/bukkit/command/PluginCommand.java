// Stand-in for the Bukkit API: a command declared in plugin.yml, run through the executor the
// plug-in set; a false answer prints its usage.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor.onCommand(sender, this, label, args)) {
			return true;
		}
		if (usage != null) {
			// Bukkit sends usage to the sender, not to standard output.
			System.out.println(usage);
		}
		return false;
	}
}
