/*
 * Passes each WebSocket message event to MessageUtil.parse together with its player; key input
 * events are received but nothing is done with them.
 */
package com.io.yutian.mclive.live;

import com.io.yutian.mclive.util.MessageUtil;
import com.io.yutian.pixelliveplugin.event.KeyInputEvent;
import com.io.yutian.pixelliveplugin.event.WSMessageEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ModEvent implements Listener {

    @EventHandler
    public void onWsMessage(WSMessageEvent e){
        MessageUtil.parse(e.getPlayer(), e.getMessage());
    }

    @EventHandler
    public void onKey(KeyInputEvent e){
    }
}
