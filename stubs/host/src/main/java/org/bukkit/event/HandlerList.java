// Stand-in of the Bukkit host (see README): events keep one for Bukkit's sake; the stand-in's
// PluginManager finds handlers by their parameter type.
package org.bukkit.event;

public class HandlerList {
}
