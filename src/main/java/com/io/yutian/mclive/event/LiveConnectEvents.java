/*
 * Bukkit custom event for a live-room connection, carrying the Player, the room id and a plugin
 * name as strings fixed at construction.
 */
package com.io.yutian.mclive.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LiveConnectEvents extends Event {
    /**
     * One static list shared by all instances; Bukkit registers listeners through getHandlerList
     * and dispatches through getHandlers.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private String roomID;
    private String pluginName;

    public LiveConnectEvents(Player player, String roomID, String pluginName) {
        this.player = player;
        this.roomID = roomID;
        this.pluginName = pluginName;
    }
    public Player getPlayer() {
        return player;
    }
    public String getRoomID(){
        return roomID;
    }
    public String getPluginName(){
        return pluginName;
    }
    public HandlerList getHandlers() {
        return handlers;
    }
    public static final HandlerList getHandlerList() {
        return handlers;
    }
}
