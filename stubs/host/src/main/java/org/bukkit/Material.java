// Stand-in of the Bukkit host (see README): the materials the plug-in names.
package org.bukkit;

public enum Material {
    AIR, ARROW, DIAMOND, FLINT, GOLDEN_SWORD, IRON_INGOT, NOTE_BLOCK, PAPER, STONECUTTER, WHITE_STAINED_GLASS_PANE
}
