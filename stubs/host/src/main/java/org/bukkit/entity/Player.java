// Stand-in of the Bukkit host (see README): a player whose screen is the server's output. Each
// line it gets is printed as "[NAME] kind: text".
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender, HumanEntity {
    private final String name;
    private final Location location;
    private boolean sneaking;
    private InventoryView openInventory;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    private void show(String line) {
        Bukkit.getServer().print("[" + name + "] " + line);
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        show("chat: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Only the stay time is shown; the fade times are ignored.
        show("title: " + title + " | " + subtitle + " (" + stay + " ticks)");
    }

    public void resetTitle() {
        show("title reset");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public Location getLocation() {
        // This returns the stored Location itself, whereas Bukkit gives a fresh copy on each call.
        return location;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public InventoryView openInventory(Inventory inventory) {
        // This replaces any open menu without a close event, which Bukkit would fire.
        openInventory = new InventoryView(this, inventory);
        show("menu opened: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) show("  slot " + slot + ": " + inventory.getItem(slot));
        }
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        // This is null when no menu is open; Bukkit instead returns the player's own inventory
        // view.
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        openInventory = null;
        show("menu closed");
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            sendMessage(ChatMessageType.CHAT, components);
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            StringBuilder line = new StringBuilder(position == ChatMessageType.ACTION_BAR ? "action bar: " : "chat: ");
            for (BaseComponent component : components) {
                line.append(component.toPlainText());
                ClickEvent click = component.getClickEvent();
                if (click != null) line.append(" [").append(click.getAction()).append(' ').append(click.getValue()).append(']');
            }
            show(line.toString());
        }
    }
}
