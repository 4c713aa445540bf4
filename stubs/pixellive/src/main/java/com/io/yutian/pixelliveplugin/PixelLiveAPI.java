// Stand-in of the PixelLive plug-in (see README): one WebSocket link per player to a barrage
// program; each message it sends fires a WSMessageEvent on the main thread.
package com.io.yutian.pixelliveplugin;

import com.io.yutian.pixelliveplugin.event.WSMessageEvent;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class PixelLiveAPI {
    private static final Map<Player, WebSocketClient> links = new ConcurrentHashMap<>();

    /** Links the player to ws://host:port, in place of the player's earlier link. */
    public static void connect(Player player, String host, int port) {
        disconnect(player);
        WebSocketClient client = new WebSocketClient(URI.create("ws://" + host + ":" + port)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                Bukkit.getConsoleSender().sendMessage("[PixelLive] " + player.getName() + " linked to " + getURI());
            }

            @Override
            public void onMessage(String message) {
                Bukkit.getScheduler().runTask(null, () -> Bukkit.getPluginManager().callEvent(new WSMessageEvent(player, message)));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (remote) Bukkit.getConsoleSender().sendMessage("[PixelLive] " + player.getName() + "'s link was closed by " + getURI());
            }

            @Override
            public void onError(Exception e) {
            }
        };
        links.put(player, client);
        client.connect();
    }

    public static void disconnect(Player player) {
        WebSocketClient client = links.remove(player);
        if (client != null) client.close();
    }

    static void disconnectAll() {
        List.copyOf(links.keySet()).forEach(PixelLiveAPI::disconnect);
    }
}
