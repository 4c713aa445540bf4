// Stand-in of the PixelLive plug-in (see README): a key a player pressed.
package com.io.yutian.pixelliveplugin.event;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class KeyInputEvent extends PlayerEvent {
    public KeyInputEvent(Player player) {
        super(player);
    }
}
