/*
 * Handles the help command: when its config flag is on and the sender holds its permission, it
 * sends a fixed block of usage lines framed by yellow rules; without the permission it sends a
 * prefixed denial instead.
 */
package me.solbera.etroller.commands;

import me.solbera.etroller.ETroller;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class Et implements CommandExecutor {

	ETroller plugin;
	
	/**
	 * Taken once in the constructor and read on every command for the enable flag and the prefix.
	 */
	FileConfiguration config;
	
	public Et(ETroller plugin) {
		this.plugin = plugin;
		this.config = this.plugin.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// When the config flag is false the command does nothing at all and still reports success.
		if (cmd.getName().equalsIgnoreCase("et") && config.getBoolean("enable-commands.et")) {
	    
	    // Converts & codes such as "&c" into real color codes; here the prefix is only used in the
	    // denial message.
	    String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
	    
	    if (!sender.hasPermission("etroller.et")) {
	    	sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to use this command!");
	    	return true;
	    }
	    
		sender.sendMessage(ChatColor.YELLOW + "----------------------------------------");
		sender.sendMessage(ChatColor.GOLD + "/fakejoin <player> | Displays a fake join message (Settable in config)");
		sender.sendMessage(ChatColor.GOLD + "/fakequit <player> | Displays a fake leave message (Settable in config)");
		sender.sendMessage(ChatColor.YELLOW + "----------------------------------------");
		}
		// Returning true on every path means Bukkit never prints the usage text from plugin.yml
		// for this command.
		return true;
	}
}
