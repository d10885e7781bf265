/*
 * Plugin entry point: on enable it binds four command names to their executors, writes the bundled
 * default config to disk and logs the plugin name and version, and on disable it only logs. Each
 * executor takes its own reference from getConfig in its constructor and reads its flags and
 * messages from that reference on every command.
 */
package me.solbera.etroller;

import java.util.logging.Logger;

import me.solbera.etroller.commands.Et;
import me.solbera.etroller.commands.Fakejoin;
import me.solbera.etroller.commands.Fakeop;
import me.solbera.etroller.commands.Fakequit;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ETroller extends JavaPlugin {
	
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = getLogger();
		registerCommands();
		registerConfig();
		logger.info(pdfFile.getName() +  " has been enabled (v." + pdfFile.getVersion() + ")");
	}
	
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = getLogger();
		logger.info(pdfFile.getName() + " has been disabled (v." + pdfFile.getVersion() + ")");
	}
	
	public void registerCommands() {
		// getCommand returns null for a name not declared in plugin.yml, so each of these names
		// must be declared there before setExecutor can be called on it.
		getCommand("et").setExecutor(new Et(this));
		getCommand("fakejoin").setExecutor(new Fakejoin(this));
		getCommand("fakequit").setExecutor(new Fakequit(this));
		getCommand("fakeop").setExecutor(new Fakeop(this));
	}

	private void registerConfig() {
		FileConfiguration config = this.getConfig();
		// copyDefaults fills in keys from the bundled config.yml that the file on disk lacks, and
		// saveConfig then writes them out so the defaults appear in the editable file.
		config.options().copyDefaults(true);
		saveConfig();
	}
}
