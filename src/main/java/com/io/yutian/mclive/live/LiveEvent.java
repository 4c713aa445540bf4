/*
 * Listens for live-stream events that are each tied to a player, and reacts inside the game. Every
 * handler marks the event's player in LiveAdminGui.offline_zhubo with the value 1, but the gift
 * handler does this only when Main.check_plugin is set. When statistics and MySQL are both on, a
 * gift's value is added to that player's total through Main.giftManage. Follow, chat and enter
 * events write a console line naming the player and the viewer's nickname. Chat is also echoed to
 * the player on KuaiShou, and an enter event shows a greeting on the action bar.
 */
package com.io.yutian.mclive.live;

import com.io.yutian.mclive.Main;
import com.io.yutian.mclive.data.GiftManage;
import com.io.yutian.mclive.event.LiveChatEvents;
import com.io.yutian.mclive.event.LiveEnterEvents;
import com.io.yutian.mclive.event.LiveFollowEvents;
import com.io.yutian.mclive.event.LiveGiftEvents;
import com.io.yutian.mclive.event.LiveLikeEvents;
import com.io.yutian.mclive.listener.LiveAdminGui;
import com.io.yutian.mclive.util.ConfigYml;
import com.io.yutian.mclive.util.PlatformType;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class LiveEvent implements Listener {

    //监听直播间礼物信息
    @EventHandler
    public void onGift(LiveGiftEvents e) {
        // When Main.check_plugin is false, the whole gift path is skipped, including the
        // offline_zhubo mark.
        if (Main.check_plugin) {
            // The same mark of 1 is put in every handler, so any kind of event records this
            // player.
            LiveAdminGui.offline_zhubo.put(e.getPlayer(), 1);
            String giftName = e.getName();
            long count = e.getAmount();
            // Both flags must be true; ConfigYml.mysqlState starts false.
            if (Main.giftStatistics && ConfigYml.mysqlState) {
                GiftManage giftManage = Main.giftManage;

                String zhubo = e.getPlayer().getName();
                // The value of one gift is looked up by the gift's name.
                int giftMoney = giftManage.getGiftMoney(giftName);
                // Counts of 2 or more use the overload that takes the count. Any other count, such
                // as 1, uses the two-argument form: a count of 1 calls addTotalMoney(zhubo,
                // giftMoney).
                if (count >= 2L) {
                    giftManage.addTotalMoney(zhubo, giftMoney, count);
                } else
                    giftManage.addTotalMoney(zhubo, giftMoney);
            }
            if (Main.configYml.getPlatformType() == PlatformType.KuaiShou) {
            }
        }
    }

    //关注直播间
    @EventHandler
    public void onFollow(LiveFollowEvents e) {
        LiveAdminGui.offline_zhubo.put(e.getPlayer(), 1);
        String 类型 = "关注";
        String 用户 = e.getUser().nickName();
        // The console line gives the streamer's player name, the type and the viewer's nickname.
        Bukkit.getConsoleSender().sendMessage("[直播互动 " + e.getPlayer().getName() + "] 类型: " + 类型 + "  用户: " + 用户);
        if (Main.configYml.getPlatformType() == PlatformType.KuaiShou) {
        }
    }


    //监听直播间聊天信息
    @EventHandler
    public void onChat(LiveChatEvents e) {
        LiveAdminGui.offline_zhubo.put(e.getPlayer(), 1);
        String 类型 = "信息";
        String 用户 = e.getUser().nickName();
        String 信息 = e.getContent();
        Bukkit.getConsoleSender().sendMessage("[直播互动 " + e.getPlayer().getName() + "] 类型: " + 类型 + "  用户: " + 用户 + "  信息: " + 信息);
        // Only on KuaiShou is the chat shown to the player in game, with the nickname passed
        // through Main.HideName first.
        if (Main.configYml.getPlatformType() == PlatformType.KuaiShou) {
            e.getPlayer().sendMessage("§e§l弹幕§b§l【" + Main.HideName(用户) +"】: §a" + 信息);
        }
    }

    @EventHandler
    public void onLike(LiveLikeEvents e) {
        // A like only records the mark and writes no log line.
        LiveAdminGui.offline_zhubo.put(e.getPlayer(), 1);
    }

    //监听直播间人员进入信息
    @EventHandler
    public void onEnter(LiveEnterEvents e) {
        Player player = e.getPlayer();
        LiveAdminGui.offline_zhubo.put(e.getPlayer(), 1);
        String 类型 = "进入";
        String 用户 = e.getUser().nickName();
        Bukkit.getConsoleSender().sendMessage("[直播互动 " + e.getPlayer().getName() + "] 类型: " + 类型 + "  用户: " + 用户);
        // The action bar keeps this greeting out of the chat history.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6" + Main.HideName(用户) + "来了"));
    }
}
