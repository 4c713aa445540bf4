// Stand-in of the Bukkit host (see README).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES
}
