// Stand-in of the Bukkit host (see README).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
