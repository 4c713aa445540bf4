// Stand-in of the Bukkit host (see README): the effects the plug-in names.
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES
}
