/*
 * Sends a fake op notice privately to one online player named by the first argument, built from
 * the configured template with %player% and %sender% filled in. The gates run in the same order as
 * the other commands: config flag, in-game sender, permission, argument.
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

public class Fakeop implements CommandExecutor {
	ETroller plugin;

	FileConfiguration config;
	
	public Fakeop(ETroller plugin) {
		this.plugin = plugin;
		this.config = this.plugin.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("fakeop") && config.getBoolean("enable-commands.fakeop")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED
						+ "Please only use this in game.");
				return true;
			}
			String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix"));
			
			Player player = (Player) sender;
			
			if (!player.hasPermission("etroller.fakeop")) {
				player.sendMessage(prefix + ChatColor.RED + "You do not have permission to run that command!");  
				return true;
			}
			
			if(args.length == 0) {
				player.sendMessage(ChatColor.RED + "/fakeop <player>");
				return true;
			}
			
			// The message is built from the raw argument before the lookup, so it is prepared even
			// when no player matches that name.
			String fakeopmsg = ChatColor.translateAlternateColorCodes('&', config.getString("msgs.fake-op-msg").replace("%player%", args[0]).replace("%sender%", player.getName()));
			Player target = Bukkit.getPlayer(args[0]);
			// The named player may not be online
			if (target != null) {
				// Only the target sees the message, and the sender gets no confirmation either
				// way, including when the name matches nobody online.
				target.sendMessage(fakeopmsg);
			}
		}
		return true;
	}

}
