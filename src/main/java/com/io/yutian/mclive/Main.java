/*
 * Bukkit plugin entry point that wires together configuration, gift statistics, event listeners
 * and the mclive and sounds commands. onEnable first publishes the instance and the shared
 * managers as static fields, optionally opens the database link, and then registers listeners.
 * When the configured game plugin is present and statistics are on, it starts a repeating
 * asynchronous save of every online player's data; onDisable and the save subcommand run the same
 * save on demand. onCommand routes each mclive subcommand by argument count and keyword, storing
 * room bindings through ConfigYml and ending connections through KSLiveRoomManager. The remaining
 * static helpers print the startup banner, mask names and read the server package suffix.
 */
package com.io.yutian.mclive;

import com.io.yutian.livemutually.manager.KSLiveRoomManager;
import com.io.yutian.mclive.data.GiftManage;
import com.io.yutian.mclive.event.ZhuboAPI;
import com.io.yutian.mclive.listener.JoinGameRoom;
import com.io.yutian.mclive.listener.LiveAdminGui;
import com.io.yutian.mclive.listener.SoundsMenu;
import com.io.yutian.mclive.live.LiveEvent;
import com.io.yutian.mclive.live.ModEvent;
import com.io.yutian.mclive.manage.LiveManager;
import com.io.yutian.mclive.util.ConfigYml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {
    
    /**
     * Assigned first in onEnable, because other classes use it as the owning plugin for scheduled
     * tasks, for example the runTask calls in KSAPILiveRoomWatcher.
     */
    public static Main plugin;

    //是否检测到游戏插件
    public static boolean check_plugin = false;

    public static ConfigYml configYml;
    
    public static GiftManage giftManage;
    
    public static LiveManager liveManager;
    
    //礼物数据统计
    public static boolean giftStatistics = false;

    /**
     * Order matters here: the plugin instance, configYml and the managers are all assigned before
     * listeners are registered and before the game-plugin check reads configYml.
     */
    @Override
    public void onEnable(){
        plugin = this;
        
        //发送插件说明&作者信息
        SendPluginsAuthorMessage(Bukkit.getConsoleSender());
        
        //配置文件
        configYml = new ConfigYml(getConfig());
        // Read from the plugin config key GiftStatistics and false when that key is absent. This
        // flag gates the database link, the timed save and the save on disable.
        giftStatistics = getConfig().getBoolean("GiftStatistics", false);
        
        //礼物数据查询
        giftManage = new GiftManage();
        //直播间管理
        liveManager = new LiveManager();

        // The database link is opened only when statistics are on; onDisable also checks
        // ConfigYml.mysqlState before it saves.
        if(giftStatistics){
            //开启MySQL连接
            giftManage.LinkMySqlData();
        }
        
        //加入有效音效Key
        addSoundKeyList();

        /* Register Listeners */
        getServer().getPluginManager().registerEvents(new LiveAdminGui(), this);
        getServer().getPluginManager().registerEvents(new JoinGameRoom(), this);

        getServer().getPluginManager().registerEvents(new ModEvent(), this);
        getServer().getPluginManager().registerEvents(new LiveEvent(), this);

        getServer().getPluginManager().registerEvents(new SoundsMenu(), this);

        Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §7当前版本: §ev" + plugin.getDescription().getVersion());

        //监测游戏插件
        Plugin gamePlugin = getServer().getPluginManager().getPlugin(configYml.getGameMode());
        // The game plugin is looked up by the name that configYml.getGameMode() returns. getPlugin
        // gives null when no plugin with that name is loaded, which leaves check_plugin false.
        if(gamePlugin != null){
            check_plugin = true;
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §a已激活游戏模式");
            // The periodic save starts with no delay and repeats every 24000 ticks, which at the
            // standard 20 ticks per second is 1200 seconds, or 20 minutes. It runs off the main
            // thread and saves under each online player's name.
            if(giftStatistics){
                //设定异步SQL存档(每20分钟保存一次)
                Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable () {
                    @Override
                    public void run() {
                        //保存全服在线主播信息
                        for(Player player : Bukkit.getOnlinePlayers()){
                            giftManage.SaveZhuboData(player.getName());
                        }
                    }
                }, 0, 24000L);
            }
        }
        else{
            // Without the game plugin, no periodic save is scheduled, even when statistics are on.
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §c未检测到§a<" + configYml.getGameMode() + ">§c游戏插件.");
        }
    }

    //加入有效音效Key
    public static void addSoundKeyList(){
        // The keys are gathered in a local list and appended to SoundsMenu.soundList with one
        // addAll, in this order.
        List<String> list = new ArrayList<>();
        list.add("youbom");
        list.add("oi");
        list.add("man");
        list.add("jiarenmen");
        list.add("huwuqifei");
        list.add("ccp1");
        list.add("ccp2");

        list.add("dxj");
        list.add("ybjjj");
        list.add("mc_chidongxi");
        list.add("zhasini");
        list.add("jingbao");
        list.add("dashengfa");
        list.add("biu");
        list.add("csgo1");
        list.add("dalia");
        list.add("haihaihai");

        list.add("jingshenxiaohuo");
        list.add("mymymy");
        list.add("waou");
        list.add("xiaohuangya");
        list.add("huh");
        list.add("lailea");
        list.add("douduoyu");
        list.add("heiheihei");

        list.add("ji");
        list.add("aligaduo");
        list.add("duolaameng");
        list.add("haimianbb");
        list.add("gua");
        list.add("xiaofeigun");
        list.add("hedantou");

        list.add("xxx");
        list.add("xh");
        list.add("any");
        list.add("bbt");
        list.add("rqq");
        list.add("bsj");
        list.add("boboji");
        list.add("dahulu");
        list.add("jujueno");
        list.add("mofaxiufu");
        list.add("ohuo");
        list.add("touxi");
        list.add("wanlewanle");
        list.add("fangpi");
        list.add("hedan");
        list.add("niganma");

        SoundsMenu.soundList.addAll(list);
    }

    //卸载插件时
    public void onDisable() {
        // Saves each online player's data on shutdown, but only when statistics are on and the
        // database state flag is set.
        if(giftStatistics && ConfigYml.mysqlState){
            for(Player player : Bukkit.getOnlinePlayers()){
                giftManage.SaveZhuboData(player.getName());
            }
            
        }
    }

    /* Command Methods */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        // Commands are matched on the label, which is the name or alias the sender typed, not on
        // the command object.
        if(label.equalsIgnoreCase("sounds")){
            SoundsMenu.OpenGui((Player)sender, 1);
        }
        if(label.equalsIgnoreCase("mclive")){
            //获取数量并判断
            if(args.length == 0){
                // With no arguments this prints help. The room line differs by sender: a player
                // binds their own room, while the console must also name the streamer.
                sender.sendMessage("");
                sender.sendMessage("§e------ ====== §6直播弹幕互动 §e====== ------");
                if(sender instanceof Player){
                    sender.sendMessage("§2/mclive §e[直播间ID] §f- §2设置直播间");
                }
                else{
                    sender.sendMessage("§2/mclive §e[主播名] §2<直播间ID> §f- §2设置直播间");
                }
                sender.sendMessage("§2/mclive debug §f- §2开启调试模式");
                sender.sendMessage("§2/mclive giftlong §e[时间] §f- §2叠刷计时");
                sender.sendMessage("§2/mclive reload §f- §2重新载入配置文件");
                sender.sendMessage("§e------ ====== §6直播弹幕互动 §e====== ------");
                sender.sendMessage("");
                return true;
            }
            else if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
                configYml.ReloadConfig();
                sender.sendMessage("§c[系统]§a配置文件已重载");
                return true;
            }
            else if(args.length == 1 && args[0].equalsIgnoreCase("save")){
                //保存全服在线主播信息
                for(Player player : Bukkit.getOnlinePlayers()){
                    // The same save the timed task performs, but run once for all online players
                    // while the command is being handled.
                    giftManage.SaveZhuboData(player.getName());
                }
                sender.sendMessage("§c[系统]§a数据已提交至云数据库.");
                return true;
            }
            else if(args[0].equalsIgnoreCase("giftlong")){
                // giftlong takes exactly one number: one argument shows usage, two arguments set
                // the delay, and more than two do nothing but still return true.
                if(args.length == 1){
                    sender.sendMessage("§c[系统]§a正确用法: §e/mclive giftlong [时间戳]");
                    return true;
                }
                else if(args.length == 2){
                    long delay;
                    try {
                        // A non-numeric value such as abc throws NumberFormatException and shows
                        // usage; /mclive giftlong 3000 stores 3000 through setGifts_delay.
                        delay = Long.parseLong(args[1]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage("§c[系统]§a正确用法: §e/mclive giftlong [时间戳]");
                        return true;
                    }
                    configYml.setGifts_delay(delay);
                    sender.sendMessage("§c[系统]§a礼物叠刷计算周期: §e§l" + delay);
                }
                return true;
            }
            else if(args.length == 1 && args[0].equalsIgnoreCase("stop")){
                //断开所有主播连接
                ZhuboAPI.wsRoomIdSame.clear();
                // Iterates over a copy because disconnect removes each player from livepluginList,
                // and removing from the list being looped over would throw
                // ConcurrentModificationException.
                for(Player player : new ArrayList<>(KSLiveRoomManager.livepluginList)){
                    KSLiveRoomManager.disconnect(player);
                }
                //全服通知
                Bukkit.broadcastMessage("§c[系统]§a已断开所有主播的连接.");
                return true;
            }
            else if(args.length == 1 && args[0].equalsIgnoreCase("debug")){
                // Flips the debug flag held by configYml and reports the new state to the sender.
                if(configYml.isMainDebug()){
                    configYml.setMainDebug(false);
                    sender.sendMessage("§c[系统]§a调试模式: §b已关闭");
                }
                else{
                    configYml.setMainDebug(true);
                    sender.sendMessage("§c[系统]§a调试模式: §a已启动");
                }
                return true;
            }
            //设置主播直播间ID
            else if(args.length == 1 && sender instanceof Player){
                // Reached when a player's single argument matches none of the keywords above, so
                // the argument is taken as that player's own room ID.
                Player player = (Player) sender;
                String playName = player.getName();
                String room_id = args[0];
                // The ID must be one or more ASCII letters, digits or underscores: 123654789 and
                // abc_1 pass, while 12-3 or an ID containing a space is rejected before anything
                // is saved.
                if(!Pattern.matches("[a-zA-Z0-9_]+", room_id)){
                    sender.sendMessage("§c[系统]§a您的抖音账号参数设置错误,正确示例: §e/mclive 123654789"); 
                    return true;
                }                
                // The binding is stored under the player's name and written to disk immediately.
                configYml.setRoomId(playName, room_id);
                configYml.SaveConfigYml();
                sender.sendMessage("§c[系统]§a直播间已设置 §e" + playName + " §a--> §e" + room_id);
                // Clears any title currently showing, shows a confirmation title that stays for 40
                // ticks and fades out over 20, and plays a pickup sound.
                player.resetTitle();
                player.sendTitle("§a§l绑定成功！", "§6已绑定抖音号: §f" + room_id, 0, 40, 20);
                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);

                // Runs 40 ticks later, when the confirmation title's stay time ends, and replaces
                // it with a reminder to connect that stays 1200 ticks, about one minute.
                new BukkitRunnable(){
                    @Override
                    public void run() {
                        player.sendTitle("§c尚未连接弹幕软件", "§6按住SHIFT键 + F键 §f点击按钮连接", 5, 1200, 20);
                    }
                }.runTaskLater(this, 40L);

                return true;
            }
            //保存配置文件
            else if(args.length == 1 && args[0].equalsIgnoreCase("save")){
                configYml.SaveConfigYml();
                sender.sendMessage("§c[系统]§a配置文件已保存.");
                return true;
            }
            //管理员设置主播直播间ID
            else if(args.length == 2){
                // Reached for two arguments unless the first is giftlong, which is handled above.
                // It binds the player named first to the room ID given second and then saves.
                String playName = args[0];
                String room_id = args[1];
                configYml.setRoomId(playName, room_id);
                configYml.SaveConfigYml();
                sender.sendMessage("§c[系统]§a直播间已设置 §e" + playName + " §a--> §e" + room_id);
                return true;
            }
        }
        
        // Returning false for an unknown label or an unmatched argument pattern makes Bukkit show
        // the command's usage text.
        return false;
    }

    //插件创作者信息
    public static void SendPluginsAuthorMessage(CommandSender sender){
        sender.sendMessage(" ");
        sender.sendMessage("§b            ██                          ████");
        sender.sendMessage("§b                                          ██");
        sender.sendMessage("§b██░███▒    ████     ███  ███   ░████▒     ██");
        sender.sendMessage("§b███████▒   ████      ██▒▒██   ░██████▒    ██");
        sender.sendMessage("§b███  ███     ██      ▒████▒   ██▒  ▒██    ██");
        sender.sendMessage("§b██░  ░██     ██       ████    ████████    ██");
        sender.sendMessage("§b██    ██     ██       ▒██▒    ████████    ██");
        sender.sendMessage("§b██░  ░██     ██       ████    ██          ██");
        sender.sendMessage("§b███  ███     ██      ▒████▒   ███░  ▒█    ██▒");
        sender.sendMessage("§b███████▒  ████████   ██▒▒██   ░███████    █████");
        sender.sendMessage("§b██░███▒   ████████  ███  ███   ░█████▒    ░████");
        sender.sendMessage("§b██");
        sender.sendMessage("§b█     弹幕互动引擎 由星辰方块团队提供技术支持!!");
        // getAuthorFile reloads the file from disk on every call, so this line and the next read
        // it twice. An absent key gives null, which prints as the text null.
        sender.sendMessage("§b█     如有使用问题可联系售后: §d" + getAuthorFile().getString("author"));
        sender.sendMessage("" + getAuthorFile().getString("linemessage"));
    }
    public static FileConfiguration getAuthorFile(){
        // 获取文件夹中的文件
        File authorFile = new File("plugins/PluginMetrics", "config.yml");
        // The path is relative to the server's working directory. A missing or unreadable file
        // yields an empty configuration rather than an exception.
        return YamlConfiguration.loadConfiguration(authorFile);
    }

    //隐藏玩家名
    public static String HideName(String audience) {
        // Any name of two characters or fewer becomes ** regardless of its content, so ab turns
        // into ** rather than exposing both letters.
        if (audience.length() <= 2) {
            return "**";
        }

        char firstChar = audience.charAt(0);
        char lastChar = audience.charAt(audience.length() - 1);

        StringBuilder maskedString = new StringBuilder();
        // Keeps the first and last characters and replaces each one between them with a star: abcd
        // gives a**d and abc gives a*c.
        for (int i = 1; i < audience.length() - 1; i++) {
            maskedString.append('*');
        }

        return firstChar + maskedString.toString() + lastChar;
    }

    //获取当前服务器版本
    public static String getMinecraftVersion() {
        // Takes the part of the server implementation's package name after its last dot, so a
        // package a.b.c gives c. A name with no dot comes back whole, because lastIndexOf returns
        // -1.
        String packageName = Bukkit.getServer().getClass().getPackage().getName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
