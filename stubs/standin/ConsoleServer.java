// Stand-in for a Minecraft server, which no registry serves: it loads the plugin and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> operators = new HashSet<>();
	private final CommandSender console = new Sender("CONSOLE");
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		new ConsoleServer(new File(".")).run(new InputStreamReader(System.in));
	}

	public ConsoleServer(File folder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void run(Reader input) throws IOException {
		BufferedReader reader = new BufferedReader(input);
		for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("op") && words.length == 2) {
				operators.add(words[1].toLowerCase());
			} else if (words[0].startsWith("/")) {
				dispatch(console, words);
			} else if (!words[0].isEmpty()) {
				Player player = players.computeIfAbsent(words[0].toLowerCase(), name -> new OnlinePlayer(words[0]));
				if (words.length > 1) {
					dispatch(player, Arrays.copyOfRange(words, 1, words.length));
				}
			}
		}
		plugin.onDisable();
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(words[0].startsWith("/") ? 1 : 0);
		Command command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	@Override
	public void broadcastMessage(String message) {
		// Reaches every player with no broadcast-permission check, unlike Bukkit.
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	@Override
	public Player getPlayer(String name) {
		// Exact name ignoring case only; CraftBukkit also falls back to a name prefix.
		return players.get(name.toLowerCase());
	}

	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[to " + name + "] " + message);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			// Ignores the permission name: the console and every op pass any check, and others
			// fail all, unlike Bukkit, where non-ops hold permissions whose default is true.
			return this == console || operators.contains(name.toLowerCase());
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name) {
			super(name);
		}
	}
}
