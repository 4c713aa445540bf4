/*
 * Tracks the link to a local barrage program and the timing around it. connectToTheBarrageSoftware
 * clears the connected flag and starts an async retry task that calls PixelLiveAPI.connect until
 * connectionState turns true. Once connected, that task calls StartDetectionTimer, which on
 * KuaiShou runs a countdown once a second on the action bar. When the countdown reaches zero, it
 * starts new retry loops for every online player. Both tasks read and write the shared
 * detectionTime field.
 */
package com.io.yutian.mclive.manage;

import com.io.yutian.mclive.Main;
import com.io.yutian.mclive.util.PlatformType;
import com.io.yutian.pixelliveplugin.PixelLiveAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class LiveManager {
    /**
     * Set to false on construction and at the start of each connect attempt; the retry task polls
     * it.
     */
    private boolean connectionState;
    /**
     * Seconds left in the countdown. It starts at 120, but each connect attempt resets it to 60.
     */
    private int detectionTime = 120;
    /**
     * Holds the latest countdown task so that a new StartDetectionTimer call can cancel it before
     * replacing it.
     */
    private BukkitTask bukkitTask;

    public LiveManager() {
        this.connectionState = false;
    }

    public void connectToTheBarrageSoftware(Player player) {
        // Reset so that a state left over from before cannot end the new retry loop on its first
        // check.
        setConnectionState(false);
        setDetectionTime(60);
        // 开始尝试自动连接
        new BukkitRunnable() {
            private int i = 0;
            private int link = 1;

            @Override
            public void run() {
                // The task runs every 5 ticks. Runs at ticks 0, 5, 10 and 15 raise i to 4, so the
                // first check happens at tick 20.
                if (i >= 4) {
                    // 检测是否已连接
                    if (isConnectionState()) {
                        // 开启检测任务
                        StartDetectionTimer();
                        player.sendMessage("§c[系统]§a听云整蛊连接成功.");
                        cancel();
                        return;
                    } else {
                        // 未连接,尝试连接
                        PixelLiveAPI.connect(player, "127.0.0.1", 8765);
                        Bukkit.getConsoleSender().sendMessage("§c[系统]§a正在尝试§e[第" + link + "次]§a自动连接."+"§7"+isConnectionState());
                        link++;
                        // i becomes 0 and then 1 after the i++ below, so the next check comes 4
                        // runs, or 20 ticks, later.
                        i = i - 4;
                    }
                }
                i++;
            }
        }.runTaskTimerAsynchronously(Main.plugin, 0, 5);
    }

    /**
     * The method is called from the async retry task. Synchronization makes concurrent calls take
     * turns when they cancel and replace bukkitTask.
     */
    public synchronized void StartDetectionTimer() {
        // On any other platform no countdown is started.
        if (Main.configYml.getPlatformType() == PlatformType.KuaiShou) {
            if (bukkitTask != null){
                bukkitTask.cancel();
            }
            bukkitTask = new BukkitRunnable() {
                @Override
                public void run() {
                    // Each new retry loop resets detectionTime to 60. This task then cancels
                    // itself through the bukkitTask field.
                    if (getDetectionTime() <= 0) {
                        for (Player player:Bukkit.getOnlinePlayers()) {
                            connectToTheBarrageSoftware(player);
                        }
                        Bukkit.getConsoleSender().sendMessage("§c[系统提示] §a弹幕抓取软件和游戏尚未进行连接!!!");
                        Bukkit.getConsoleSender().sendMessage("§c[系统提示] §a弹幕抓取软件和游戏尚未进行连接!!!");
                        bukkitTask.cancel();
                    } else {
                        // The value drops before it is shown, so a start of 60 first shows 59 at
                        // tick 0.
                        setDetectionTime(getDetectionTime() - 1);
                        for (Player player:Bukkit.getOnlinePlayers()) {
                            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6听云弹幕连接: " + getDetectionTime() + "s"));
                        }
                    }
                }
            }.runTaskTimer(Main.plugin, 0, 20);
        }
    }

    public boolean isConnectionState() {
        return connectionState;
    }

    public void setConnectionState(boolean connectionState) {
        this.connectionState = connectionState;
    }

    public int getDetectionTime() {
        return detectionTime;
    }

    public void setDetectionTime(int detectionTime) {
        this.detectionTime = detectionTime;
    }

    public BukkitTask getBukkitTask() {
        return bukkitTask;
    }
}
