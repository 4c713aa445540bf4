/*
 * Turns raw messages from a live-stream connection into Bukkit events for one player. If ZhuboAPI
 * reports the room platform name "KuaiShou", the text is read as plain JSON and dispatched on its
 * "type" field. Otherwise it is Base64 ciphertext: decrypt_ecb decrypts it and the result is
 * dispatched on a "broadcast" field. Gifts become LiveGiftEvents fired through the plugin manager,
 * and chat, likes, follows and member entries go through a new KSAPILiveRoomWatcher for each
 * message. In the decrypted path, the static userDataMap caches gift amounts per nickname so that
 * a repeated combo count fires only its increase.
 */
package com.io.yutian.mclive.util;

import com.io.yutian.livemutually.manager.GiftData;
import com.io.yutian.livemutually.manager.UserData;
import com.io.yutian.livemutually.wss.KSAPILiveRoomWatcher;
import com.io.yutian.livemutually.wss.KuaiShouChat;
import com.io.yutian.livemutually.wss.KuaiShouFollow;
import com.io.yutian.livemutually.wss.KuaiShouLike;
import com.io.yutian.livemutually.wss.KuaiShouUser;
import com.io.yutian.mclive.Main;
import com.io.yutian.mclive.event.LiveGiftEvents;
import com.io.yutian.mclive.event.ZhuboAPI;
import com.io.yutian.mclive.manage.LiveManager;
import com.io.yutian.verify.AESUtil;
import com.yaohun.gameranking.api.RankingAPI;

import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MessageUtil {

    /**
     * Precondition: py_data is non-null, since isEmpty is called on it first. An empty string
     * returns without touching connection state.
     */
    public static void parse(Player player,String py_data) {
        if (py_data.isEmpty()) return;
        LiveManager liveManager = Main.liveManager;
        if (ZhuboAPI.getRoomLiveName().equalsIgnoreCase("KuaiShou")) {
            // Every KuaiShou message marks the connection as alive, even one that is later
            // ignored.
            liveManager.setConnectionState(true);
            JSONObject jsonObject = new JSONObject(py_data);
            //不存在
            if (!py_data.contains("type")) return;
            // The guard above is a substring test on the raw text, so a payload that contains
            // "type" anywhere but lacks the key makes getString throw here.
            String type = jsonObject.getString("type");
            //留队
            if (type.equalsIgnoreCase("liudui")) return;
            //礼物
            if (type.equalsIgnoreCase("礼物")){
                // Gift, chat, like and follow messages reset the detection time to 60, while
                // "liudui" and unrecognised types leave it unchanged.
                liveManager.setDetectionTime(60);
                //数据获取
                String nickName = jsonObject.getString("昵称");
                String giftName = jsonObject.getString("礼物名称");
                int newCount = jsonObject.getInt("礼物数量");
                //数量
                if (newCount >= 1){
                    // Colour tiers by count: 1314 and up is §c, 520 and up §d, 188 and up §e, 66
                    // and up §b, and anything lower is §a. For example, 600 gets §d and 65 stays
                    // §a.
                    String count_color = "§a";
                    if(newCount >= 1314){
                        count_color = "§c";
                    }else if(newCount >= 520){
                        count_color = "§d";
                    }else if(newCount >= 188){
                        count_color = "§e";
                    }else if(newCount >= 66){
                        count_color = "§b";
                    }
                    //打印信息
                    String message = "§6[日志 - 礼物触发] §f" + player.getName() + " >>> " + nickName + " = §a" + giftName + " 数量: " + count_color + newCount;
                    Bukkit.getConsoleSender().sendMessage(message);
                    //创建事件
                    LiveGiftEvents event = new LiveGiftEvents(player, new KuaiShouUser(nickName), giftName, newCount);
                    //触发事件
                    Bukkit.getPluginManager().callEvent(event);
                }
                //发言
            }else if(type.equalsIgnoreCase("发言")){
                liveManager.setDetectionTime(60);
                //数据获取
                String userName = jsonObject.getString("昵称");
                String message = jsonObject.getString("弹幕");
                //触发事件
                KSAPILiveRoomWatcher ksapiLiveRoomWatcher = new KSAPILiveRoomWatcher(player);
                ksapiLiveRoomWatcher.callChat(new KuaiShouChat(userName, message));
                //点赞
            }else if(type.equalsIgnoreCase("点赞")){
                liveManager.setDetectionTime(60);
                //数据获取
                String userName = jsonObject.getString("昵称");
                //触发事件
                KSAPILiveRoomWatcher ksapiLiveRoomWatcher = new KSAPILiveRoomWatcher(player);
                // The plain-JSON like carries no count, so each like message is passed on as a
                // single like.
                ksapiLiveRoomWatcher.callLike(new KuaiShouLike(userName, 1));
                //关注
            }else if(type.equalsIgnoreCase("关注")){
                liveManager.setDetectionTime(60);
                //数据获取
                String userName = jsonObject.getString("昵称");
                //触发事件
                KSAPILiveRoomWatcher ksapiLiveRoomWatcher = new KSAPILiveRoomWatcher(player);
                ksapiLiveRoomWatcher.callFollow(new KuaiShouFollow(userName));
            }
        }else {
            // Any platform name other than KuaiShou takes the encrypted path.
            String decrypted = null;
            try {
                decrypted = decrypt_ecb(py_data);
            } catch (Exception e) {
                // A decryption failure, such as bad Base64 or bad padding, is rethrown unchecked
                // and propagates to the caller of parse.
                throw new RuntimeException(e);
            }
            //跳过房间号验证
            ZhuboAPI.wsRoomIdSame.put(player, true);
            JSONObject jsonObject = new JSONObject(decrypted);
            // The "broadcast" value selects the branch; an unrecognised value falls through and
            // nothing happens.
            String type = jsonObject.getString("broadcast");
            //礼物
           if(type.equalsIgnoreCase("gift_message")) {
               //判断是否获取直播间数据
               if(!ZhuboAPI.isWsRoomIdSame(player)){
                   player.sendMessage("§c[系统]§a当前软件获取的直播间尚未进行授权.");
                   return;
               }
               //获取数据
               JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
               String nickName = dataObject.getJSONObject("user").getString("nickName");
               String giftName = dataObject.getJSONObject("gift").getString("name");
               int giftAmount = 0;
               int repeatCount = dataObject.getInt("repeatCount");
               // The larger of the two counters is used. For example, repeat 3 and combo 5 give 5;
               // when they are equal, comboCount is taken, which is the same number.
               int comboCount = dataObject.getInt("comboCount");
               //判断哪个大取哪个
               if(repeatCount > comboCount){
                   giftAmount = repeatCount;
               }else {
                   giftAmount = comboCount;
               }
               //所有用户判断是否创建
               if(userDataMap.get(nickName) == null){
                   // The cache is keyed by nickname and filled on each user's first gift. Nothing
                   // here removes entries, and two viewers with the same nickname share one
                   // record.
                   userDataMap.put(nickName, new UserData(nickName));
               }
               //从map记录中获取数据
               UserData userData = userDataMap.get(nickName);
               //礼物
               long count = giftAmount;
               // newCount starts at the full amount; only a repeat of the same gift inside the
               // delay window lowers it.
               long newCount = giftAmount;
               //判断记录如果没有就进行创建
               if(userData.isExitGift(giftName)){
                   //已有记录 取出礼物数据
                   GiftData giftData = userData.getGiftsData(giftName);
                   // Inside the window only the increase fires. For example, with 10 cached, a
                   // message of 15 fires 5 and caches 15. Another 15 gives 0, which fires nothing
                   // and leaves the cache untouched. A 3 gives -12, which is treated as a new
                   // combo and fires 3.
                   long sendTime = System.currentTimeMillis();
                   //判断是否记录礼物时间 如果刷延迟范围内进行数量判断 否则直接下一波
                   if(sendTime - giftData.getSendTime() < Main.configYml.getGifts_delay()){
                       //数量判断
                       newCount =  count - giftData.getAmount();
                       //数量变小为新一轮连击
                       if(newCount < 0) newCount = count;
                       // These cache traces reach the console only when the main debug flag is on.
                       sendConsoleMessage("§f用户: " + nickName + " §d叠刷礼物缓存数据 §f礼物: " + giftName  + " 记录数量: " + count + " 触发数量: " + newCount);
                       //相同跳过
                       if(newCount >= 1) {
                           //记录数量
                           userData.createGiftsData(giftName, giftAmount);
                       }
                   }else {
                       //直接覆盖
                       userData.createGiftsData(giftName, giftAmount);
                       // Outside the delay window the full amount is cached and fired again.
                       sendConsoleMessage("§f用户: " + nickName + " §c超时覆盖礼物缓存数据 §f礼物: " + giftName  + " 记录数量: " + count + " 触发数量: " + newCount);
                   }
               }else {
                   // On the first record of this gift for this user, the whole amount fires.
                   sendConsoleMessage("§f用户: " + nickName + " §a创建礼物缓存数据 §f礼物: " + giftName + " 记录数量: " + count + " 触发数量: " + newCount);
                   //创建数据到map
                   userData.createGiftsData(giftName, giftAmount);
               }
               //数量
               if (newCount >= 1){
                   // These are the same colour tiers as the plain-JSON gift branch.
                   String count_color = "§a";
                   if(newCount >= 1314){
                       count_color = "§c";
                   }else if(newCount >= 520){
                       count_color = "§d";
                   }else if(newCount >= 188){
                       count_color = "§e";
                   }else if(newCount >= 66){
                       count_color = "§b";
                   }
                   //打印信息
                   String message = "§6[日志 - 礼物触发] §f" + player.getName() + " >>> " + nickName + " = §a" + giftName + " 数量: " + count_color + newCount;
                   Bukkit.getConsoleSender().sendMessage(message);
                   //创建事件
                   LiveGiftEvents event = new LiveGiftEvents(player, new KuaiShouUser(nickName), giftName, newCount);
                   //触发事件
                   Bukkit.getPluginManager().callEvent(event);
               }
               //游戏排行榜
               if (Main.configYml.isGameRanking()) {
                   // The ranking import runs after the event check, so it also happens for a
                   // repeated message whose newCount was 0.
                   RankingAPI.importAudienceData(dataObject.getJSONObject("user").toString(), nickName);
               }
            //发言
           }else if(type.equalsIgnoreCase("chat_message")){
               //判断是否获取直播间数据
               if(!ZhuboAPI.isWsRoomIdSame(player)){
                   // The chat, like and member branches repeat this guard and return with a notice
                   // when the flag is false; the live_id branch has no such guard.
                   player.sendMessage("§c[系统]§a当前软件获取的直播间尚未进行授权.");
                   return;
               }
               //数据获取
               JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
               String nickName = dataObject.getJSONObject("user").getString("nickName");
               String message = dataObject.getString("content");
               //触发事件
               KSAPILiveRoomWatcher ksapiLiveRoomWatcher = new KSAPILiveRoomWatcher(player);
               ksapiLiveRoomWatcher.callChat(new KuaiShouChat(nickName, message));
            //点赞
           }else if(type.equalsIgnoreCase("like_message")){
               //判断是否获取直播间数据
               if(!ZhuboAPI.isWsRoomIdSame(player)){
                   player.sendMessage("§c[系统]§a当前软件获取的直播间尚未进行授权.");
                   return;
               }
               //数据获取
               JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
               String nickName = dataObject.getJSONObject("user").getString("nickName");
               int count = dataObject.getInt("count");
               String  total = dataObject.getString("total");
               //触发事件
               KSAPILiveRoomWatcher ksapiLiveRoomWatcher = new KSAPILiveRoomWatcher(player);
               // Unlike the plain-JSON path, the like count comes from the message itself.
               ksapiLiveRoomWatcher.callLike(new KuaiShouLike(nickName, count));
            //进入
           }else if(type.equalsIgnoreCase("member_message")){
               //判断是否获取直播间数据
               if(!ZhuboAPI.isWsRoomIdSame(player)){
                   player.sendMessage("§c[系统]§a当前软件获取的直播间尚未进行授权.");
                   return;
               }
               //数据获取
               JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
               String nickName = dataObject.getJSONObject("user").getString("nickName");
               //触发事件
               KSAPILiveRoomWatcher ksapiLiveRoomWatcher = new KSAPILiveRoomWatcher(player);
               // A viewer entering the room is reported through callUser.
               ksapiLiveRoomWatcher.callUser(new KuaiShouUser(nickName));
           //房间信息
           }else if(type.equalsIgnoreCase("live_id")){
               // In this branch "data" is a nested object rather than a JSON string, so it is read
               // directly.
               JSONObject dataObject = jsonObject.getJSONObject("data");
               // Spaces and newlines are stripped before the id is compared case-insensitively
               // with the room id configured for this player's name.
               String wsRoomId = dataObject.getString("id").replace(" ","").replace("\n","");
               //第一步房间验证
               if(ZhuboAPI.wsRoomIdSame.get(player) == null){
                   String roomId = Main.configYml.getRoomId(player.getName());
                   if (!wsRoomId.equalsIgnoreCase(roomId)){
                       ZhuboAPI.wsRoomIdSame.put(player, false);
                   }else{
                       ZhuboAPI.wsRoomIdSame.put(player, true);
                   }
                  }else{
                       String roomId = Main.configYml.getRoomId(player.getName());
                       if (!wsRoomId.equalsIgnoreCase(roomId)){
                           ZhuboAPI.wsRoomIdSame.put(player, false);
                       }
                   }

               }
           }
        }
    //缓存
    public static HashMap<String,UserData> userDataMap = new HashMap<>();

    //消息输出
    public static void sendConsoleMessage(String message){
        // Debug-only console output, used for the gift-cache traces.
        if (Main.configYml.isMainDebug()) {
            Bukkit.getConsoleSender().sendMessage(message);
        }
    }

    // AES密钥 (必须是16、24或32字节)
    private static final String AES_KEY = "01001000001110000110010001111001011000010101001000111001001101010101101001001010011101110101101000110110010100000110100101101";

    // 解密方法
    public static String decrypt_ecb(String encryptedMessage) throws Exception {
        // 将Base64编码的密文解码为字节数组
        byte[] decodedMessage = Base64.getDecoder().decode(encryptedMessage);

        // 创建AES Cipher实例
        Cipher cipher = Cipher.getInstance(AESUtil.convertString(
                "0100000101000101010100110010111101000101010000110100001000101111010100000100101101000011010100110011010101010000011000010110010001100100011010010110111001100111"));

        // 根据密钥生成SecretKeySpec
        SecretKeySpec secretKeySpec = new SecretKeySpec((AESUtil.convertString("010010000011100001100100011110010110000101010010001110010011010101011010010010100111011101011010001101100101000001101001011010110101101000110001011100010110110101101111010010010101100100110001").getBytes()), "AES");

        // 初始化Cipher为解密模式
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        // 执行解密
        byte[] decryptedBytes = cipher.doFinal(decodedMessage);

        // 将解密后的字节数组转为字符串并返回
        return new String(decryptedBytes, "UTF-8");
    }

}
