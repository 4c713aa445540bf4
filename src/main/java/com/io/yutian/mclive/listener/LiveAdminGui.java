/*
 * Builds a 27-slot admin menu for a streaming session and reacts to clicks on it. OpenGui puts
 * seven buttons at fixed slots (1, 3, 5, 8, 18, 20 and 22). The labels of two of them depend on
 * the player's stored room id and on whether the room is connected. onClick maps the same raw slot
 * numbers back to actions: connecting or disconnecting the live room, running commands, checking
 * the room authorization or opening the sound list. The menu is recognised only by its title plus
 * a null holder, so the slot numbers in OpenGui and onClick must be kept in step.
 */
package com.io.yutian.mclive.listener;

import com.io.yutian.livemutually.manager.KSLiveRoomManager;
import com.io.yutian.mclive.Main;
import com.io.yutian.mclive.event.LiveConnectEvents;
import com.io.yutian.mclive.event.ZhuboAPI;
import com.io.yutian.pixelliveplugin.PixelLiveAPI;
import com.io.yutian.verify.AESUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LiveAdminGui implements Listener {
    /**
     * Shared by OpenGui and onClick; changing it changes which open views the click handler treats
     * as this menu.
     */
    public static String invTitle = "我的世界整蛊玩法操作界面";
    @EventHandler
    public void onClick(InventoryClickEvent e){
        int slot = e.getRawSlot();
        Player player = (Player)e.getWhoClicked();
        String playName = player.getName();
        Inventory inv = e.getInventory();
        // Raw slots 0–26 are this 27-slot menu. Clicks in the player's own inventory get higher
        // raw numbers, so they match no button below, but they are still cancelled.
        if(e.getView().getTitle().equalsIgnoreCase(invTitle) && inv.getHolder() == null) {
            // Cancelling every click in the view keeps the button items from being taken or moved.
            e.setCancelled(true);
            ItemStack item = e.getCurrentItem();
            if (item != null && item.getType() == Material.AIR) {return;}
            // Connect/disconnect toggle. With no room id the player is told how to set one. If the
            // room is already connected it disconnects and stops. Otherwise it fires
            // LiveConnectEvents, connects through the service named by ZhuboAPI.getRoomLiveName(),
            // adds the player to KSLiveRoomManager.livepluginList and plays feedback.
            if (slot == 1) {
                player.closeInventory();
                if (Main.configYml.getRoomId(playName) == null) {
                    player.sendMessage("§c[系统]§a请输入命令设置直播间ID: §e/mclive 授权号");
                    player.playSound(player.getLocation(), Sound.ENTITY_BLAZE_DEATH,1.0f,1.0f);
                }else{
                    if(ZhuboAPI.isRoomisConnected(player)){
                        KSLiveRoomManager.disconnect(player);
                        return;
                    }
                    String pluginName = Main.configYml.getGameMode();
                    String roomId = Main.configYml.getRoomId(playName);
                    //玩家开始连接,弹出事件提醒.
                    LiveConnectEvents event = new LiveConnectEvents(player,roomId,pluginName);
                    // The event is fired before either connection is opened, so listeners see the
                    // attempt first.
                    Bukkit.getPluginManager().callEvent(event);

                    if(ZhuboAPI.getRoomLiveName().equalsIgnoreCase("KuaiShou")){
                        Main.liveManager.connectToTheBarrageSoftware(player);
                        player.sendMessage("§c[系统]§a已在为你连接听云整蛊,请不要再次点击.");
                    }else{
                        System.out.println("正在连接: 弹幕抓取软件.");
                        PixelLiveAPI.connect(player,"127.0.0.1",9018);
                        player.sendMessage("§c[系统]§a整蛊软件连接成功.");
                    }
                    // Runs after both connection branches, so the player is listed whichever
                    // service was used.
                    KSLiveRoomManager.livepluginList.add(player);


                    // The anchor profile for this room id is created only when gift statistics are
                    // switched on in Main.
                    if (Main.giftStatistics) {
                        Main.giftManage.getSqlManager().createAnchorProfile(roomId);
                    }
                    player.resetTitle();
                    Location loc = player.getLocation();
                    // Flame particles at the player's position plus a pickup sound mark the start
                    // of the connection.
                    loc.getWorld().playEffect(loc,Effect.MOBSPAWNER_FLAMES,20);
                    player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP,1.0f,1.0f);
                }
            }
            if (slot == 3){
                player.closeInventory();
                player.performCommand("livegift gui");
                player.sendMessage("§c[系统]§a手持任意物品按住 §eSHIFT+Q §a打开界面");
                player.playSound(player.getLocation(), Sound.BLOCK_COMPARATOR_CLICK,1.0f,1.0f);
            }
            if (slot == 5){
                player.closeInventory();
                player.performCommand("gameedit");
                player.playSound(player.getLocation(), Sound.BLOCK_COMPARATOR_CLICK,1.0f,1.0f);
            }
            // Runs "stop" as the console sender, so the player's own command permissions do not
            // matter.
            if (slot == 8){//关闭伺服器
                player.closeInventory();
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stop");
            }
            // Also sent as the console, so "mclive stop" runs with console rights rather than the
            // player's.
            if (slot == 18){//断开主播连接
                player.closeInventory();
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mclive stop");
            }
            // Opens the sound list at page 1 without closing this menu first; opening the new
            // inventory replaces the current view.
            if (slot == 22) {
                SoundsMenu.OpenGui(player,1);
            }
            // A true result from isVerifyCheck is treated as failure: the handler plays the error
            // sound and returns. Only a false result reaches the success message.
            if (slot == 20) {//认证授权
                player.closeInventory();
                if (Main.configYml.getRoomId(playName) == null) {
                    player.sendMessage("§c[系统]§a请输入命令设置直播间ID: §e/mclive 授权号");
                    player.playSound(player.getLocation(), Sound.ENTITY_BLAZE_DEATH,1.0f,1.0f);
                }else{
                    String roomId = Main.configYml.getRoomId(playName);
                    if(AESUtil.isVerifyCheck(player,Main.configYml.getGameMode(),roomId)){
                        player.playSound(player.getLocation(), Sound.ENTITY_BLAZE_DEATH,1.0f,1.0f);
                        return;
                    }
                    player.sendMessage("§c[系统]§a直播间授权通过,感谢您选择我们的产品.");
                    player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP,1.0f,1.0f);
                }

            }
        }
    }
    public static HashMap<Player,Integer> offline_zhubo = new HashMap<>();

    /**
     * The slot layout here must match the slot checks in onClick. 9*3 gives raw slots 0–26, and
     * the null holder is what onClick tests for.
     */
    public static void OpenGui(Player p){
        Inventory inv = Bukkit.createInventory(null, 9*3,invTitle);

        inv.setItem(8,Stop_Server());
        inv.setItem(1,Link_Room(p));
        inv.setItem(3,Gift_BuChang());
        inv.setItem( 5,Games_Edit());
        inv.setItem(18,Stop_LiveLink());
        inv.setItem(20,test_Verify(p));
        inv.setItem(22,SoundMenuButt());

        p.openInventory(inv);
    }
    /**
     * Button for slot 22; a click on it opens SoundsMenu at page 1.
     */
    public static ItemStack SoundMenuButt(){
        ItemStack item = new ItemStack(Material.DIAMOND);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e声音列表");
        List<String> lore = new ArrayList<>();
        lore.add("§c可通过此界面播放音效");
        lore.add(" ");
        lore.add("§b★ §6鼠标点击 §7打开界面");
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);//隐藏内置属性
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Button for slot 18; a click on it dispatches "mclive stop" from the console. It uses custom
     * model data 55, the same value as Stop_Server.
     */
    public static ItemStack Stop_LiveLink(){
        ItemStack item = new ItemStack(Material.FLINT);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e断开主播连接");
        List<String> lore = new ArrayList<>();
        lore.add("§c当出现一个礼物多个效果时点击");
        lore.add("§b断开后需重新连接直播间");
        lore.add(" ");
        lore.add("§b★ §6鼠标点击 §7断开连接");
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);//隐藏内置属性
        meta.setCustomModelData(55);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Button for slot 8; a click on it dispatches the console "stop" command.
     */
    public static ItemStack Stop_Server(){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e重启服务器");
        List<String> lore = new ArrayList<>();
        lore.add("§c下播后请重启服务器");
        lore.add(" ");
        lore.add("§b★ §6鼠标点击 §7开始重启");
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);//隐藏内置属性
        meta.setCustomModelData(55);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Button for slot 3; a click on it makes the player run "livegift gui".
     */
    public static ItemStack Gift_BuChang(){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e礼物漏刷管理");
        List<String> lore = new ArrayList<>();
        lore.add("§c手动执行礼物效果");
        lore.add(" ");
        lore.add("§b★ §6鼠标点击 §7打开界面");
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);//隐藏内置属性
        meta.setCustomModelData(11);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Button for slot 5; a click on it makes the player run "gameedit". Unlike the other buttons,
     * it sets no item flags or model data.
     */
    public static ItemStack Games_Edit(){
        ItemStack item = new ItemStack(Material.STONECUTTER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e整蛊游戏设置");
        List<String> lore = new ArrayList<>();
        lore.add("§c设置部分游戏参数");
        lore.add(" ");
        lore.add("§b★ §6鼠标点击 §7打开界面");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * The label and lore show the state at the moment the menu opens. When connected, it shows the
     * disconnect text and the room id. When not connected and no room id is set, it prompts the
     * player to set one. Otherwise it shows the room id and the start-connect prompt. The menu
     * must be reopened to show a later change.
     */
    public static ItemStack Link_Room(Player p){
        ItemStack item = new ItemStack(Material.GOLDEN_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §a§l连接直播间");

        // The default connect name set above is replaced here when the room is already connected.
        if(ZhuboAPI.isRoomisConnected(p)){
            meta.setDisplayName("§d★ §c§l断开直播间");
        }

        List<String> lore = new ArrayList<>();
        if(ZhuboAPI.isRoomisConnected(p)){
            String roomId = Main.configYml.getRoomId(p.getName());
            lore.add("§d★ §c§l断开直播间");
            lore.add(" ");
            lore.add("§7您的直播间号: §a"+roomId);
            lore.add(" ");
            lore.add("§c★ §6鼠标点击 §7断开直播连接");
        }else{
            if (Main.configYml.getRoomId(p.getName()) == null) {
                lore.add("§c建议开播前通过下方三项");
                lore.add("§c测试后再开播并连接直播间");
                lore.add("§7您的直播间号: §9尚未设置");
                lore.add(" ");
                lore.add("§b★ §6鼠标点击 §7设置直播间");
            }else{
                lore.add("§c建议开播前通过下方三项");
                lore.add("§c测试后再开播并连接直播间");
                String roomId = Main.configYml.getRoomId(p.getName());
                lore.add("§7您的直播间号: §a"+roomId);
                lore.add(" ");
                lore.add("§b★ §6鼠标点击 §7开始连接");
            }
        }

        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);//隐藏内置属性
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Button for slot 20. Its lore shows the room id, or "not set" while getRoomId returns null;
     * the click handler makes the same null check.
     */
    public static ItemStack test_Verify(Player p){
        ItemStack item = new ItemStack(Material.IRON_INGOT);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e直播间授权验证");
        List<String> lore = new ArrayList<>();
        if (Main.configYml.getRoomId(p.getName()) == null) {
            lore.add("§7您的直播间号: §9尚未设置");
            lore.add(" ");
            lore.add("§b★ §6鼠标点击 §7设置直播间");
        }else{
            String roomId = Main.configYml.getRoomId(p.getName());
            lore.add("§7您的直播间号: §a"+roomId);
            lore.add(" ");
            lore.add("§b★ §6鼠标点击 §7开始测试");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Builds a diamond item with the same two-way room-id lore as test_Verify, differing only in
     * its title and click hint.
     */
    public static ItemStack getLiveRoomId(Player p){
        ItemStack item = new ItemStack(Material.DIAMOND);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§d★ §e点击获取直播间Id");
        List<String> lore = new ArrayList<>();
        if (Main.configYml.getRoomId(p.getName()) == null) {
            lore.add("§7您的直播间号: §9尚未设置");
            lore.add(" ");
            lore.add("§b★ §6鼠标点击 §7获取直播间Id");
        }else{
            String roomId = Main.configYml.getRoomId(p.getName());
            lore.add("§7您的直播间号: §a"+roomId);
            lore.add(" ");
            lore.add("§b★ §6鼠标点击 §7获取直播间Id");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

}
