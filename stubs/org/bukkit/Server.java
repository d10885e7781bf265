// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	void broadcastMessage(String message);

	Player getPlayer(String name);
}
