// Stand-in of the Bukkit host (see README): the sounds the plug-in names.
package org.bukkit;

public enum Sound {
    BLOCK_COMPARATOR_CLICK, ENTITY_BLAZE_DEATH, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP
}
