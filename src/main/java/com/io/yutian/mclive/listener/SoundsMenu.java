/*
 * Shows every name in soundList as a playable note-block item, 45 to a page in a 54-slot menu,
 * with arrow buttons at slots 45 and 53. The current page number is stored as the arrows' stack
 * size, and onClick reads it back from slot 45 to step between pages. Each sound item carries its
 * key in an NBT string "sound", written by itemShow and read by onClick. Playing a sound closes
 * the menu and reopens the same page 15 ticks later.
 */
package com.io.yutian.mclive.listener;

import com.io.yutian.mclive.Main;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class SoundsMenu implements Listener {
    public static String invTitle = "我的世界整蛊 - 声音列表";
    @EventHandler
    public void onClick(InventoryClickEvent e){
        int slot = e.getRawSlot();
        Player p = (Player)e.getWhoClicked();

        ItemStack item = e.getCurrentItem();

        if (e.getView().getTitle().equalsIgnoreCase(invTitle)) {
            e.setCancelled(true);

            // The page number is the amount of the arrow stack that Paper_Butt placed in slot 45.
            int page = e.getInventory().getItem(45).getAmount();

            if (e.getRawSlot() == 45) {
                p.playSound(p.getLocation(), Sound.BLOCK_COMPARATOR_CLICK,1.0f,2.0f);
                // Going back needs page 2 or higher; for example, page 2 reopens as page 1.
                if(page < 2 ||  page > 31){
                    p.sendMessage("§c[消息]§a已经是第一页了!");
                }else{
                    OpenGui(p,page-1);
                }
            }
            if (e.getRawSlot() == 53) {
                p.playSound(p.getLocation(), Sound.BLOCK_COMPARATOR_CLICK,1.0f,2.0f);
                // Going forward needs sounds beyond this page. With 100 sounds, page 2 gives 90 <
                // 100, so page 3 opens. On page 3, 135 ≥ 100, so the last-page message is shown.
                if(page < 1 ||  page > 32 || page * 45 >= soundList.size()){
                    p.sendMessage("§c[消息]§a已经是最后一页了!");
                }else{
                    OpenGui(p,page+1);
                }
            }

            // Only slots 0–44 hold sound items; the bottom row of glass and arrows is excluded.
            if (slot >= 0 && slot < 45) {
                if (item == null || item.getType() == Material.AIR) {return;}

                NBTItem nbt = new NBTItem(item);//初始化NBTItem

                if (nbt.hasKey("sound")){
                    String sound = nbt.getString("sound");
                    p.playSound(p.getLocation(),sound,1.0f,1.0f);
                    p.closeInventory();
                    // The page value is captured here, so the delayed reopen returns to the page
                    // the player was viewing.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            SoundsMenu.OpenGui(p,page);
                        }
                    }.runTaskLater(Main.plugin,15);

                }
            }
        }

    }
    /**
     * The list order decides which sounds land on which page.
     */
    public static List<String> soundList = new ArrayList<>();
    public static void OpenGui(Player p, int page){//Page 页码
        Inventory inv = Bukkit.createInventory(null, 9*6,invTitle);
        // Slots 45–52 get glass and slot 53 gets an arrow, so the whole bottom row is filled.
        // addItem below can therefore place items only in slots 0–44.
        for(int i=45;i<53;i++){//底部一行填充玻璃板
            inv.setItem(i,new ItemStack(Material.WHITE_STAINED_GLASS_PANE));
        }
        inv.setItem(45,Paper_Butt("§a上一页",page));
        inv.setItem(53,Paper_Butt("§a下一页",page));


        List<ItemStack> itemStackList = new ArrayList<>();
        for(String soundKey : soundList){
            itemStackList.add(itemShow(soundKey).clone());
        }
        if(itemStackList.size() >= 1){

            // Page 1 adds the whole list. addItem fills the first empty slots, so anything past
            // the 45th item does not fit and is not shown.
            if(page==1) {
                for (int i = 0; i < itemStackList.size(); i++) {
                    inv.addItem(itemStackList.get(i));
                }
            }else{
                // Later pages skip 45 items for each earlier page; for example, page 3 starts at
                // index 90.
                int startIndex = 45*(page-1);//跳过多少个
                for(int i = startIndex; i < itemStackList.size(); i++){
                    inv.addItem(itemStackList.get(i));
                }
            }
        }

        p.openInventory(inv);
    }
    public static ItemStack itemShow(String sound){
        ItemStack item = new ItemStack(Material.NOTE_BLOCK);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§6"+sound);
        List<String> lore = new ArrayList<>();
        lore.add("§7#礼物设置声音处填入 §6"+sound+" §7即可");
        lore.add(" ");
        lore.add("§a§l★ §6左键点击播放");
        meta.setLore(lore);
        item.setItemMeta(meta);

        //NBT标签
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setString("sound",sound);
        return nbtItem.getItem();
    }
    /**
     * Both arrows are built with the page number as their stack amount; onClick reads this amount
     * back as the page.
     */
    public static ItemStack Paper_Butt(String name,int amount){
        ItemStack item = new ItemStack(Material.ARROW);
        item.setAmount(amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);

        List<String> lore = new ArrayList<>();
        lore.add("§a§l★ §7点击翻页 §a§l★");
        meta.setLore(lore);

        item.setItemMeta(meta);
        return item;
    }
}
