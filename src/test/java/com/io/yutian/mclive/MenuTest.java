/*
 * Runs one server with the game plug-in and the default platform, plus a message broadcaster on
 * port 9018. Rooms are bound for Steve, Ann and Zed, Nia is left unbound, and all four join before
 * any test. Tests drive players with the console commands join, quit, kick, sneak, swap and click,
 * then check printed chat, titles, sounds and menus. The server and bindings are shared, so most
 * tests use a player of their own.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.io.yutian.mclive.event.ZhuboAPI;

import java.io.File;

import mclive.stubs.BarrageServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Join, quit, the F key, the admin menu and the sound menu, on DouYin with the game plug-in present. */
class MenuTest {
    static ServerRun run;
    static BarrageServer barrage;

    @BeforeAll
    static void start() throws Exception {
        barrage = ServerRun.barrage(9018);
        run = new ServerRun("LiveId:\n  Steve: '123'\n  Ann: '456'\n  Zed: '789'\n", true);
        for (String name : new String[] {"Steve", "Ann", "Zed", "Nia"}) {
            run.run("join " + name);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        run.server.stop();
        barrage.stop(1000);
    }

    @Test
    void joinShowsTheBoundRoomOrAHint() {
        String bound = run.run("join Bob");
        assertFalse(bound.contains("joined the game"));
        assertTrue(bound.contains("[Bob] chat: [提示] 当前账号: Bob 并未绑定抖音ID"));
        assertTrue(bound.contains("[Bob] title: 尚未绑定抖音号"));
        run.run("quit Bob");
        // Binds from the console while Bob is offline, so the next join shows the bound room.
        run.run("mclive Bob 321");
        String link = run.run("join Bob");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is how
        // often the room link appears: three times here.
        assertEquals(3, link.split("\\[OPEN_URL https://live.douyin.com/321]", -1).length - 1);
        assertTrue(link.contains("[Bob] title: 尚未连接弹幕软件 | 按住SHIFT键 + F键 点击按钮连接"));
    }

    @Test
    void quitAndKickSaveTheConfig() {
        File config = new File(run.root, "plugins/MCLive/config.yml");
        for (String verb : new String[] {"quit", "kick"}) {
            run.run("join Kim");
            // The file is deleted before each leave, so finding it afterwards shows that quitting
            // or a kick wrote it again.
            config.delete();
            run.run(verb + " Kim");
            assertTrue(config.isFile(), verb);
        }
    }

    @Test
    void fIsCancelledAndOpensTheMenuWhileSneaking() {
        run.run("join Fay");
        // Without sneaking, the swap is only cancelled; after sneaking, the same key opens the
        // menu.
        String plain = run.run("swap Fay");
        assertTrue(plain.contains("Fay hand swap cancelled"));
        assertFalse(plain.contains("menu opened"));
        run.run("sneak Fay");
        String menu = run.run("swap Fay");
        assertTrue(menu.contains("[Fay] menu opened: 我的世界整蛊玩法操作界面"));
        assertTrue(menu.contains("slot 1: GOLDEN_SWORD x1 ★ 连接直播间"));
        assertTrue(menu.contains("slot 22: DIAMOND x1 ★ 声音列表"));
    }

    @Test
    void connectWithoutARoomAsksForOne() {
        String printed = run.connect("Nia");
        assertTrue(printed.contains("[Nia] chat: [系统]请输入命令设置直播间ID: /mclive 授权号"));
        assertTrue(printed.contains("[Nia] sound: ENTITY_BLAZE_DEATH"));
    }

    @Test
    void connectLinksDouYinAndTheSameButtonDisconnects() {
        String printed = run.connect("Steve");
        assertTrue(printed.contains("[LiveGame] LiveConnectEvents player=Steve pluginname=LiveGame roomid=123"));
        assertTrue(printed.contains("[Steve] chat: [系统]整蛊软件连接成功."));
        assertTrue(printed.contains("effect: MOBSPAWNER_FLAMES"));
        // The websocket link is reported after the click's output, so it is awaited separately.
        run.await("[PixelLive] Steve linked to ws://127.0.0.1:9018");
        assertTrue(ZhuboAPI.isRoomisConnected(ServerRun.player("Steve")));
        assertTrue(run.run("swap Steve").contains("slot 1: GOLDEN_SWORD x1 ★ 断开直播间"));

        // DouYin messages are encrypted; the cipher's name and key stay hidden, so it stops there.
        run.type("");
        // The await needs a line containing "decodes nothing" after this broadcast, and no gift
        // event may print before it.
        barrage.broadcast("AAAA");
        assertFalse(run.await("decodes nothing").contains("[LiveGame] LiveGiftEvents"));

        // Slot 1 now holds the disconnect form of the button, so clicking it again unlinks.
        assertTrue(run.run("click Steve 1").contains("[Steve] chat: [系统]已断开直播间连接..."));
        assertFalse(ZhuboAPI.isRoomisConnected(ServerRun.player("Steve")));
    }

    @Test
    void stopDisconnectsEveryStreamer() {
        run.connect("Ann");
        String stopped = run.run("mclive stop");
        assertTrue(stopped.contains("[Ann] chat: [系统]已断开直播间连接..."));
        assertTrue(stopped.contains("[broadcast] [系统]已断开所有主播的连接."));
        assertFalse(ZhuboAPI.isRoomisConnected(ServerRun.player("Ann")));
    }

    @Test
    void menuButtonsRunTheGameCommandsAndStopTheLinks() {
        run.connect("Zed");
        assertTrue(click("Zed", 3).contains("[LiveGame] /livegift gui by Zed"));
        assertTrue(click("Zed", 5).contains("[LiveGame] /gameedit  by Zed"));
        // Slot 18 stops all links, so the later clicks in this test run with Zed disconnected.
        assertTrue(click("Zed", 18).contains("已断开所有主播的连接."));
        String verify = click("Zed", 20);
        assertTrue(verify.contains("[Zed] chat: [授权]") && verify.contains("[Zed] sound: ENTITY_BLAZE_DEATH"));
        // The verify button must answer with a message and a failure sound, but no pass text.
        assertFalse(verify.contains("授权通过"));
        assertTrue(click("Zed", 22).contains("[Zed] menu opened: 我的世界整蛊 - 声音列表"));
    }

    private static String click(String name, int slot) {
        // Reopens the admin menu with swap first, relying on the sneak that connect set.
        run.run("swap " + name);
        return run.run("click " + name + " " + slot);
    }

    @Test
    void soundMenuPagesAndPlays() {
        run.run("as Ann /sounds");
        assertTrue(run.run("click Ann 45").contains("[Ann] chat: [消息]已经是第一页了!"));
        // On the first page, slot 45 only warns; slot 53 turns to a page whose slot 0 holds
        // another sound.
        String second = run.run("click Ann 53");
        assertTrue(second.contains("slot 0: NOTE_BLOCK x1 fangpi") && second.contains("slot 45: ARROW x2"));
        String played = run.run("click Ann 0");
        assertTrue(played.contains("[Ann] sound: fangpi") && played.contains("[Ann] menu closed"));
        // Playing a sound closes the menu; the output awaited next must include niganma in slot 2.
        assertTrue(run.await("slot 53: ARROW x2").contains("slot 2: NOTE_BLOCK x1 niganma"));
    }
}
