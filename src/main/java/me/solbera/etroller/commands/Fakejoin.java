/*
 * Broadcasts a fake join line to the whole server from the configured template, with %player%
 * replaced by the first argument and %sender% by the caller's name before color codes are
 * translated. The gates run in order: config flag, in-game sender, permission, then an argument
 * being present.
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

public class Fakejoin implements CommandExecutor {
	ETroller plugin;

	FileConfiguration config;
	
	public Fakejoin(ETroller plugin) {
		this.plugin = plugin;
		this.config = this.plugin.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("fakejoin") && config.getBoolean("enable-commands.fakejoin")) {
			// Console senders are refused because the sender is cast to Player below and its name
			// fills %sender%.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED
						+ "Please only use this in game.");
				return true;
			}
			String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
			
			Player player = (Player) sender;
			
			if (!player.hasPermission("etroller.fakejoin")) {
				player.sendMessage(prefix + ChatColor.RED + "You do not have permission to run that command!");  
				return true;
			}
			
			// Only args[0] is used; any further words are ignored.
			if(args.length == 0) {
				player.sendMessage(ChatColor.RED + "/fakejoin <player>");
				return true;
			}
			
			// Placeholders are replaced before color translation, so & codes typed in the name
			// argument also turn into colors. Example: template "&e%player% joined" with argument
			// "Steve" yields yellow "Steve joined".
			String joinmsg = ChatColor.translateAlternateColorCodes('&', config.getString("msgs.fake-join-msg").replace("%player%", args[0]).replace("%sender%", player.getName()));
			
			Bukkit.getServer().broadcastMessage(joinmsg);
			
		}
		return true;
	}

}
