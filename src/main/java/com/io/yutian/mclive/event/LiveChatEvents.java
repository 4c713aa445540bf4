/*
 * Bukkit custom event for a live-room chat message, carrying the target Player, the sending User
 * and the message text, all set once in the constructor.
 */
package com.io.yutian.mclive.event;

import com.io.yutian.livemutually.liveroom.User;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LiveChatEvents extends Event {
    /**
     * Bukkit needs getHandlers and the static getHandlerList to return this one shared list so
     * listeners can register for the class.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private User user;
    private String content;


    public LiveChatEvents(Player player, User user, String content) {
        this.player = player;
        this.user = user;
        this.content = content;
    }

    public Player getPlayer() {
        return player;
    }
    public User getUser(){
        return user;
    }
    public String getContent(){
        return content;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static final HandlerList getHandlerList() {
        return handlers;
    }
}
