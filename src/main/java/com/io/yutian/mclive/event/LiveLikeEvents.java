/*
 * Bukkit custom event for likes in the live room, carrying the target Player, the liking User and
 * the like count as a long, all fixed at construction.
 */
package com.io.yutian.mclive.event;

import com.io.yutian.livemutually.liveroom.User;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LiveLikeEvents extends Event {
    /**
     * One static list shared by all instances; Bukkit registers listeners through getHandlerList
     * and dispatches through getHandlers.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private User user;
    private long count;

    public LiveLikeEvents(Player player, User user, long count) {
        this.player = player;
        this.user = user;
        this.count = count;
    }

    public Player getPlayer() {
        return player;
    }
    public User getUser() {
        return user;
    }
    public long getCount(){
        return count;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static final HandlerList getHandlerList() {
        return handlers;
    }
}
