// Stand-in of the Bukkit host (see README).
package org.bukkit.entity;

public interface HumanEntity {
    String getName();
}
