// Stand-in of NBT-API's NBTItem (see README): string tags kept with a copy of the item.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public boolean hasKey(String key) {
        return item.getTags().containsKey(key);
    }

    public String getString(String key) {
        return item.getTags().getOrDefault(key, "");
    }

    public void setString(String key, String value) {
        item.getTags().put(key, value);
    }

    public ItemStack getItem() {
        return item.clone();
    }
}
