/*
 * A Bukkit custom event that hands listeners the Player and User passed to its constructor;
 * neither field is reassigned, and the getters read them back unchanged.
 */
package com.io.yutian.mclive.event;

import com.io.yutian.livemutually.liveroom.User;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Carries the streamer's player and the user who followed the room.
 */
public class LiveFollowEvents extends Event {
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private User user;

    public LiveFollowEvents(Player player, User user) {
        this.player = player;
        this.user = user;
    }

    public Player getPlayer() {
        return player;
    }
    public User getUser() {
        return user;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit finds this static method by reflection to register listeners; it shares the one
     * static list with getHandlers so that registration and dispatch use the same handlers.
     */
    public static final HandlerList getHandlerList() {
        return handlers;
    }
}
