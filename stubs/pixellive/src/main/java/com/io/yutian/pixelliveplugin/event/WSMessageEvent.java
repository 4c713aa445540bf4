// Stand-in of the PixelLive plug-in (see README): a message from the player's barrage program.
package com.io.yutian.pixelliveplugin.event;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class WSMessageEvent extends PlayerEvent {
    private final String message;

    public WSMessageEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
