// Stand-in of the Bukkit host (see README).
package org.bukkit.inventory;

public interface InventoryHolder {
}
