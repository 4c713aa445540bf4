// Stand-in of the Bukkit host (see README): a world that prints the effects played in it.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void playEffect(Location location, Effect effect, int data) {
        Bukkit.getServer().print("[" + name + "] effect: " + effect + " at " + location);
    }
}
