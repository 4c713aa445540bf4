/*
 * Reads plugin settings in the constructor, prints them to the console, and writes changes back
 * through Main.plugin's config. ReloadConfig replaces Main.configYml with a new instance, so code
 * still holding the old instance keeps the old values. The MainDebug and GiftDelay setters save to
 * the file at once. setRoomId only changes memory until SaveConfigYml is called.
 */
package com.io.yutian.mclive.util;

import com.io.yutian.mclive.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigYml {
    /**
     * Static, so its value survives ReloadConfig. This class never sets it, and LiveEvent needs it
     * true to record gift statistics.
     */
    public static boolean mysqlState = false;
    private long gifts_delay;
    private boolean MainDebug;
    private String GameMode;
    private HashMap<String, String> RoomId_Map = new HashMap<String, String>();

    private boolean isGameRanking;
    private String platformMode;
    private PlatformType platformType;

    public ConfigYml(FileConfiguration yml) {
        gifts_delay = 3500L;
        // A value below 1000 keeps the 3500 default; this includes a missing key, for which
        // getLong returns 0. For example, 500 keeps 3500, while 2000 is used as is.
        if (yml.getLong("GiftDelay") >= 1000L) {
            gifts_delay = yml.getLong("GiftDelay");
        }
        this.MainDebug = yml.getBoolean("MainDebug");
        this.GameMode = yml.getString("GameMode");

        // Falls back to "DouYin" when the key is missing. valueOf needs an exact enum constant
        // name, or it throws IllegalArgumentException from the constructor.
        this.platformMode = yml.getString("直播平台","DouYin");
        platformType = PlatformType.valueOf(platformMode);

        Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §7直播平台: §a" + platformMode);
        Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §7对接游戏: §e" + GameMode);
        //直播间列表
        if (yml.getConfigurationSection("LiveId") != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            // getKeys(false) returns only the direct children of LiveId, so each key is a streamer
            // name that maps to a room id.
            for (String key : yml.getConfigurationSection("LiveId").getKeys(false)) {
                String roomId = yml.getString("LiveId." + key);
                hashMap.put(key, roomId);
                Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §7主播: §e" + key + " - " + roomId);
            }
            // The map is replaced only when the section exists; otherwise it stays empty.
            RoomId_Map = hashMap;
        }
        // Any number of entries from one upward is reported as single-streamer mode.
        if (RoomId_Map.size() >= 1) {
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §7当前模式: §a单人直播");
        } else {
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §7当前模式: §c尚未设置ID");
        }
        // Whether GameRanking is present is fixed at construction, unless loadGameRankingPlugin is
        // called again.
        loadGameRankingPlugin();
    }

    public void ReloadConfig() {
        // The file is reloaded from disk and written back before the new instance reads the
        // config.
        Main.plugin.reloadConfig();
        Main.plugin.saveConfig();
        Main.configYml = new ConfigYml(Main.plugin.getConfig());
    }

    public void SaveConfigYml() {
        FileConfiguration yml = Main.plugin.getConfig();
        yml.set("直播平台", this.platformMode);
        // Clearing LiveId first drops names that were removed from the map. For example, a map
        // {a:1} over a file that lists a and b leaves only a.
        yml.set("LiveId", null);
        for (String key : getRoomId_Map().keySet()) {
            yml.set("LiveId." + key, getRoomId(key));
        }
        Main.plugin.saveConfig();
    }

    public void loadGameRankingPlugin() {
        Plugin gameRanking = Bukkit.getPluginManager().getPlugin("GameRanking");
        if (gameRanking != null) {
            isGameRanking = true;
            return;
        }
        isGameRanking = false;
    }

    public boolean isGameRanking() {
        return isGameRanking;
    }

    public String getPlatformMode() {
        return platformMode;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public boolean isMainDebug() {
        return MainDebug;
    }

    public void setMainDebug(boolean mainDebug) {
        FileConfiguration yml = Main.plugin.getConfig();
        yml.set("MainDebug", mainDebug);
        Main.plugin.saveConfig();
        this.MainDebug = mainDebug;
    }

    public long getGifts_delay() {
        return gifts_delay;
    }

    public void setGifts_delay(long gifts_delay) {
        FileConfiguration yml = Main.plugin.getConfig();
        yml.set("GiftDelay", gifts_delay);
        Main.plugin.saveConfig();
        this.gifts_delay = gifts_delay;
    }

    public String getGameMode() {
        return GameMode;
    }

    public String getRoomId(String Key) {
        // Returns null for an unknown name, the same as a plain get on the map.
        if (this.RoomId_Map.get(Key) != null) {
            return this.getRoomId_Map().get(Key);
        }
        return null;
    }

    public HashMap<String, String> getRoomId_Map() {
        // Returns the map itself, so changes made by callers alter this instance's room ids.
        return RoomId_Map;
    }

    public void setRoomId(String Name,String RoomId) {
        // Changes memory only; SaveConfigYml is needed to save it to the file.
        this.RoomId_Map.put(Name,RoomId);
    }
}
