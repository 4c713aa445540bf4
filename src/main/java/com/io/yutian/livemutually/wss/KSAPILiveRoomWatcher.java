/*
 * Binds a LiveRoomWatcher to one player and turns each incoming chat, room entry, like and follow
 * into a Bukkit event that carries that player. The constructor registers all four handlers, so
 * the base class's callChat, callUser, callLike and callFollow methods fire them as soon as the
 * object exists. Each handler only schedules work with runTask, which runs it on the server's main
 * thread on a later tick. Callbacks can therefore come from any thread, while the events are still
 * fired on the thread where Bukkit expects synchronous events.
 */
package com.io.yutian.livemutually.wss;

import com.io.yutian.livemutually.liveroom.LiveRoomWatcher;
import com.io.yutian.mclive.Main;
import com.io.yutian.mclive.event.LiveChatEvents;
import com.io.yutian.mclive.event.LiveEnterEvents;
import com.io.yutian.mclive.event.LiveFollowEvents;
import com.io.yutian.mclive.event.LiveLikeEvents;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class KSAPILiveRoomWatcher extends LiveRoomWatcher {
    
    private Player player;
    
    public KSAPILiveRoomWatcher(Player player) {
        this.player = player;
        
        // 监听用户发送的消息事件
        onChat(chat -> {
            Bukkit.getScheduler().runTask(Main.plugin, () -> {
                LiveChatEvents event = new LiveChatEvents(player, chat.user(), chat.content());
                Bukkit.getPluginManager().callEvent(event);
            });
        });
        // 监听用户进入直播间事件
        onUser(user -> {
            Bukkit.getScheduler().runTask(Main.plugin, () -> {
                LiveEnterEvents event = new LiveEnterEvents(player, user);
                Bukkit.getPluginManager().callEvent(event);
            });
        });
        // 监听用户点赞直播间事件
        onLike(like -> {
            Bukkit.getScheduler().runTask(Main.plugin, () -> {
                LiveLikeEvents event = new LiveLikeEvents(player, like.user(), like.count());
                Bukkit.getPluginManager().callEvent(event);
            });
        });
        // 监听用户关注直播间事件
        onFollow(follow -> {
            Bukkit.getScheduler().runTask(Main.plugin, () -> {
                LiveFollowEvents event = new LiveFollowEvents(player, follow.user());
                Bukkit.getPluginManager().callEvent(event);
            });
        });
        
    }
    
}
