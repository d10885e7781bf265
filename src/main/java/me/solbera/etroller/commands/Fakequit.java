/*
 * Broadcasts a fake quit line to the whole server from the configured template, replacing %player%
 * with the first argument and %target% with the caller's name before translating color codes. The
 * gates follow the same order as the join command.
 */
package me.solbera.etroller.commands;

import me.solbera.etroller.ETroller;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Fakequit implements CommandExecutor {
	ETroller plugin;

	FileConfiguration config;
	
	public Fakequit(ETroller plugin) {
		this.plugin = plugin;
		this.config = this.plugin.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("fakequit") && config.getBoolean("enable-commands.fakequit")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED
						+ "Please only use this in game.");
				return true;
			}
			String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
			
			Player player = (Player) sender;
			
			// The node checked here is etroller.fakejoin, so whoever holds that node can run this
			// command too.
			if (!player.hasPermission("etroller.fakejoin")) {
				player.sendMessage(prefix + ChatColor.RED + "You do not have permission to run that command!");  
				return true;
			}
			
			if(args.length == 0) {
				player.sendMessage(ChatColor.RED + "/fakequit <player>");
				return true;
			}
			
			// Here the caller's name fills %target%, and a %sender% placeholder in the quit
			// template would be left as literal text.
			String quitmsg = ChatColor.translateAlternateColorCodes('&', config.getString("msgs.fake-quit-msg").replace("%player%", args[0]).replace("%target%", sender.getName()));
			
			Bukkit.getServer().broadcastMessage(quitmsg);
			
		}
		return true;
	}
}
