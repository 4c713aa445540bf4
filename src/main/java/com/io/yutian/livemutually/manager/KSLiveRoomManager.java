/*
 * Tracks the players with an active live-room connection in one shared static list. isConnected
 * checks that list with contains. disconnect acts only on listed players: it removes the player,
 * closes their link through PixelLiveAPI and sends them a chat notice.
 */
package com.io.yutian.livemutually.manager;

import com.io.yutian.pixelliveplugin.PixelLiveAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class KSLiveRoomManager {
    
    public static List<Player> livepluginList = new ArrayList<>();
    
    public static boolean isConnected(Player player){
        if(livepluginList.contains(player)){
            return true;
        }
        return false;
    }

    public static void disconnect(Player player){
        if(!isConnected(player)){
            return;
        }
        livepluginList.remove(player);
        PixelLiveAPI.disconnect(player);
        player.sendMessage("§c[系统]§b已断开直播间连接...");
    }

}
