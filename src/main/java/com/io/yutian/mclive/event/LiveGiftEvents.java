/*
 * Bukkit custom event for a gift sent in the live room, carrying the target Player, the sending
 * User, the gift name and the amount as a long, all fixed at construction.
 */
package com.io.yutian.mclive.event;

import com.io.yutian.livemutually.liveroom.User;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LiveGiftEvents extends Event {
    /**
     * One static list shared by all instances; Bukkit registers listeners through getHandlerList
     * and dispatches through getHandlers.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private User user;
    private String name;
    private long amount;

    public LiveGiftEvents(Player player, User user, String name, long amount) {
        this.player = player;
        this.user = user;
        this.name = name;
        this.amount = amount;
    }

    public Player getPlayer() {
        return player;
    }
    public User getUser() {
        return user;
    }
    public String getName() {
        return name;
    }
    public long getAmount() {
        return amount;
    }
    public HandlerList getHandlers() {
        return handlers;
    }
    public static final HandlerList getHandlerList() {
        return handlers;
    }
}
