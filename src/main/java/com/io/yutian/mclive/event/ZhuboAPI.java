/*
 * Static helpers for other plugins. It checks gift names against a replaceable list and reads a
 * per-player flag telling whether the websocket room id matches the bound one. It also reports
 * connection state from KSLiveRoomManager and the configured platform mode. All state sits in
 * public static fields shared by every caller, so whoever sets GameGiftList or fills wsRoomIdSame
 * changes the answers for all other plugins.
 */
package com.io.yutian.mclive.event;

import com.io.yutian.livemutually.manager.KSLiveRoomManager;
import com.io.yutian.mclive.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * 其他插件可调用
 * 查询插件内绑定的房间号是否一致
 * 以API的形式提供出来，方便其他插件使用
 * 1、房间连接状态 ：ZhuboAPI.isRoomisConnected(Player)
 *          （是否连接）
 ***************************************************************************
 * 2、礼物名称检查   ：ZhuboAPI.isGameGiftExit(String)
 *          （是否存在该礼物）
 *
 *          ZhuboAPI.setGameGiftList(List)
 *          （设置 GameGiftList 列表）
 ***************************************************************************
 * 3、当前Websocket房间号与绑定房间号是否一致：
 *
 *          ZhuboAPI.isWsRoomIdSame(Player)
 *
*/

public abstract class ZhuboAPI {

    /**游戏礼物列表*/
    public static List<String> GameGiftList = new ArrayList<>();
    /**查询礼物名称是否存在列表之中*/
    public static boolean isGameGiftExit(String giftName){
        // With an empty list, a console note is printed and false is returned.
        if (GameGiftList.size() >=1){
            // "*" is first turned into "X", then the part before the first lowercase "x", or else
            // before the first "X", is looked up, so "Rose*10" becomes "RoseX10" and matches an
            // entry "Rose"; if that prefix misses, the whole name is tried.
            giftName = giftName.replace("*","X");
            if (giftName.contains("x")){
                if (GameGiftList.contains(giftName.split("x")[0])){
                    return true;
                }
            } else if (giftName.contains("X")) {
                if (GameGiftList.contains(giftName.split("X")[0])){
                    return true;
                }
            }

            if (GameGiftList.contains(giftName)){
                return true;
            }
            else {
                return false;
            }
        } else System.out.println("[API] GameGiftList = 列表为空");
        return false;
    }

    public static void setGameGiftList(List<String> value){
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up here.
        GameGiftList = value;
    }


    /**各玩家的Websocket房间号与绑定房间号是否一致*/
    public static HashMap<Player, Boolean> wsRoomIdSame = new HashMap<>();
    public static boolean isWsRoomIdSame(Player player){
        // A player with no entry counts as false; the null check avoids unboxing a missing value.
        if(wsRoomIdSame.get(player) == null){
            return false;
        }
        return wsRoomIdSame.get(player);
    }

    /**查询玩家抖音号是否连接成功*/
    public static boolean isRoomisConnected(Player zhubo){
        return KSLiveRoomManager.isConnected(zhubo);
    }

    public static String getRoomLiveName() {
        return Main.configYml.getPlatformMode();
    }

    //查询礼物名称是绑定命令礼物
    public static boolean isGiftNameList(String giftname){
        if(Main.giftManage.getGiftNameList() != null){
            for (String gift : Main.giftManage.getGiftNameList()){
                // Substring match, so an entry "Rose" accepts "Rose x10"; a null list gives false.
                if (giftname.contains(gift)) {
                    return true;
                }
            }
        }

        return false;
    }
}
