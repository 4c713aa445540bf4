/*
 * Bukkit listener for the streamer's own client. With the game plugin detected, sneaking and
 * pressing the swap-hands key opens the admin GUI. On join the player sees whether an account is
 * bound, with a clickable link to the live page. Quitting or being kicked saves the config file.
 * Everything except the save depends on Main.check_plugin.
 */
package com.io.yutian.mclive.listener;

import com.io.yutian.mclive.Main;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class JoinGameRoom implements Listener {

    @EventHandler
    public void onSwap(PlayerSwapHandItemsEvent e){
        Player p=e.getPlayer();
        // Without the game plugin, both console and player are told, and the swap is not
        // cancelled, so the normal item swap still happens.
        if (!Main.check_plugin){
            Bukkit.getConsoleSender().sendMessage("[系统提示] 当前房间未检测到游戏插件,请检查配置文件.");
            p.sendMessage("§c[系统]§a游戏设置错误,未检测到游戏插件.");
            return;
        }
        // Once the plugin is detected the swap is cancelled for every player, and only sneaking
        // opens the GUI, which is the SHIFT + F shown in the join title.
        e.setCancelled(true);
        if (p.isSneaking()){
            LiveAdminGui.OpenGui(p);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // Join messages are hidden for everyone, even when the plugin check fails.
        e.setJoinMessage(null);
        if (!Main.check_plugin) return;

        String playName=p.getName();
        String roomId=Main.configYml.getRoomId(playName);
        if(Main.configYml.getRoomId(playName) != null){
            String message = "§7[§6提示§7] §f当前账号: §a§n"+playName+"§r §f抖音号: §b"+ roomId+"  §c【点击复制链接】";

            SendClickMessage(p,message,roomId);
            SendClickMessage(p,message,roomId);
            SendClickMessage(p,message,roomId);

            // Times are in ticks: no fade-in, shown for 20*60 = 1200 ticks (60 seconds at 20 ticks
            // per second), then a 20-tick fade-out.
            p.sendTitle("§c尚未连接弹幕软件","§6按住SHIFT键 + F键 §f点击按钮连接",0,20*60,20);
        }else {
            String message = "§7[§6提示§7] §f当前账号: §c§n"+playName+"§r §f并未绑定抖音ID";

            p.sendMessage(message);
            p.sendTitle("§c尚未绑定抖音号","§6输入指令: §f/mclive 抖音号",0,20*60,20);
        }
    }
    /**
     * Clicking opens the platform's live page with the room id appended to the address, and
     * hovering shows a fixed credit line.
     */
    public static void SendClickMessage(Player player,String message,String roomId){
        TextComponent tomessage = new TextComponent(message);
        tomessage.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL,"https://live.douyin.com/"+roomId));
        tomessage.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,new ComponentBuilder("§9By.示例团队").create()));

        player.spigot().sendMessage(tomessage);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        // Saved on every quit and kick, whether or not the game plugin was detected.
        Main.configYml.SaveConfigYml();
    }
    @EventHandler
    public void onKick(PlayerKickEvent e){
        Main.configYml.SaveConfigYml();
    }



}
