// Stand-in of the Bukkit host (see README).
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
