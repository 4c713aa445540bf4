package com.io.yutian.mclive.live;

import com.io.yutian.mclive.util.MessageUtil;
import com.io.yutian.pixelliveplugin.event.KeyInputEvent;
import com.io.yutian.pixelliveplugin.event.WSMessageEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ModEvent implements Listener {

    @EventHandler
    public void onWsMessage(WSMessageEvent e){
        Player player = e.getPlayer();
        String s = e.getMessage();
        // Each raw websocket message is passed, with the player it belongs to, to
        // MessageUtil.parse.
        MessageUtil.parse(player, s);
    }

    @EventHandler
    public void onKey(KeyInputEvent e){
        Player player = e.getPlayer();
    }
}
