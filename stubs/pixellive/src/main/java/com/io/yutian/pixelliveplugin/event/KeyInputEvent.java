// Stand-in of the PixelLive plug-in (see README): a key a player pressed.
package com.io.yutian.pixelliveplugin.event;

import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.entity.Player;

public class KeyInputEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    public KeyInputEvent(Player player) {
        super(player);
    }

    public HandlerList getHandlers() {
        return handlers;
    }
}
