/*
 * Sets the platform to KuaiShou with Steve bound to room 123. It links Steve through the menu
 * against the message broadcaster on port 8765 and keeps the startup output for the first test.
 * Each other test moves the mark, broadcasts one JSON message and waits for the game plug-in's
 * event line. It then checks the logs, chat and action-bar text.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.io.yutian.livemutually.wss.KSAPILiveRoomWatcher;
import com.io.yutian.livemutually.wss.KuaiShouUser;
import com.io.yutian.mclive.event.ZhuboAPI;

import mclive.stubs.BarrageServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** KuaiShou messages from the barrage stand-in, through PixelLive's link, to the live events. */
class KuaiShouLinkTest {
    static ServerRun run;
    static BarrageServer barrage;
    static String linked;

    @BeforeAll
    static void start() throws Exception {
        barrage = ServerRun.barrage(8765);
        run = new ServerRun("直播平台: KuaiShou\nLiveId:\n  Steve: '123'\n", true);
        run.run("join Steve");
        link(run, barrage, "Steve");
        linked = run.printed();
    }

    /** Connects from the menu, then sends heartbeats until the retry loop sees the link is up. */
    static void link(ServerRun run, BarrageServer barrage, String name) throws Exception {
        assertTrue(run.connect(name).contains("已在为你连接听云整蛊,请不要再次点击."));
        // Heartbeats repeat every 200 ms, at most 50 times or about ten seconds, until the success
        // line shows; the await below fails the test if it never does.
        for (int i = 0; i < 50 && !run.since().contains("听云整蛊连接成功."); i++) {
            barrage.broadcast("{\"type\":\"liudui\"}");
            Thread.sleep(200);
        }
        run.await("[" + name + "] chat: [系统]听云整蛊连接成功.");
    }

    @AfterAll
    static void stop() throws Exception {
        run.server.stop();
        barrage.stop(1000);
    }

    private static String send(String json, String awaited) {
        // Typing an empty line moves the mark, so the await only sees output printed after the
        // broadcast.
        run.type("");
        barrage.broadcast(json);
        return run.await(awaited);
    }

    @Test
    void heartbeatsLinkTheRoomAndFireNothing() {
        assertTrue(linked.contains("正在尝试[第1次]自动连接."));
        assertTrue(Main.liveManager.isConnectionState());
        assertTrue(ZhuboAPI.isRoomisConnected(ServerRun.player("Steve")));
        // Once the connect event's name is removed, no game event line is left, so heartbeats
        // alone fire nothing.
        assertFalse(linked.replace("LiveConnectEvents", "").contains("[LiveGame] Live"));
    }

    @Test
    void giftFiresWithItsCountAndLogs() {
        String gift = send("{\"type\":\"礼物\",\"昵称\":\"小明\",\"礼物名称\":\"玫瑰\",\"礼物数量\":3}",
                "[LiveGame] LiveGiftEvents amount=3 name=玫瑰 player=Steve user=小明");
        assertTrue(gift.contains("[日志 - 礼物触发] Steve >>> 小明 = 玫瑰 数量: 3"));
        run.type("");
        // A gift with count 0 is followed by a like. By the time the like event prints, no gift
        // event may have appeared, which shows the zero-count gift fired nothing.
        barrage.broadcast("{\"type\":\"礼物\",\"昵称\":\"小明\",\"礼物名称\":\"玫瑰\",\"礼物数量\":0}");
        barrage.broadcast("{\"type\":\"点赞\",\"昵称\":\"小刚\"}");
        assertFalse(run.await("LiveLikeEvents").contains("LiveGiftEvents"));
    }

    @Test
    void chatFiresAndEchoesWithTheNameHidden() {
        String chat = send("{\"type\":\"发言\",\"昵称\":\"小红花\",\"弹幕\":\"你好\"}", "[LiveGame] LiveChatEvents content=你好 player=Steve user=小红花");
        // The chat echo masks the middle of the nickname: 小红花 becomes 小*花.
        assertTrue(chat.contains("[Steve] chat: 弹幕【小*花】: 你好"));
        assertTrue(chat.contains("[直播互动 Steve] 类型: 信息  用户: 小红花  信息: 你好"));
    }

    @Test
    void likeFires() {
        send("{\"type\":\"点赞\",\"昵称\":\"小刚\"}", "[LiveGame] LiveLikeEvents count=1 player=Steve user=小刚");
    }

    @Test
    void followFiresAndLogs() {
        String follow = send("{\"type\":\"关注\",\"昵称\":\"小李\"}", "[LiveGame] LiveFollowEvents player=Steve user=小李");
        assertTrue(follow.contains("[直播互动 Steve] 类型: 关注  用户: 小李"));
    }

    @Test
    void enterShowsOnTheActionBar() {
        run.type("");
        // Enter is driven by calling the watcher directly with a user, not by a broadcast message.
        new KSAPILiveRoomWatcher(ServerRun.player("Steve")).callUser(new KuaiShouUser("小王八"));
        assertTrue(run.await("[LiveGame] LiveEnterEvents player=Steve user=小王八").contains("[Steve] action bar: 小*八来了"));
    }

    @Test
    void eachMessageResetsTheCountdown() {
        run.type("");
        // Waits for the countdown to read 57 s, then checks that one like brings it back to 59 s.
        run.await("[Steve] action bar: 听云弹幕连接: 57s");
        send("{\"type\":\"点赞\",\"昵称\":\"小刚\"}", "[Steve] action bar: 听云弹幕连接: 59s");
    }
}
