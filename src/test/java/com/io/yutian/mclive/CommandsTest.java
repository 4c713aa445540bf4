/*
 * Starts one server with an empty config and the game plug-in, and joins Steve once. All tests
 * share that server, so the config file, debug mode and bindings carry over between tests in
 * whatever order JUnit runs them. Each test types console or player commands, then checks the
 * printed text and the saved config.yml.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.io.yutian.mclive.listener.SoundsMenu;
import com.io.yutian.mclive.util.MessageUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Enabling and the /mclive and /sounds commands, on DouYin with the game plug-in present. */
class CommandsTest {
    static ServerRun run;

    @BeforeAll
    static void start() throws Exception {
        // An empty config leaves every setting at its default, which enable reports as DouYin with
        // no ID set.
        run = new ServerRun("", true);
        run.run("join Steve");
    }

    @AfterAll
    static void stop() {
        run.server.stop();
    }

    @Test
    void enableEchoesTheConfigAndFindsTheGamePlugin() {
        String enabled = run.printed();
        assertTrue(enabled.contains("直播平台: DouYin") && enabled.contains("对接游戏: LiveGame") && enabled.contains("当前模式: 尚未设置ID"));
        assertTrue(enabled.contains("已激活游戏模式"));
        // The sound list is filled during enable, and the test pins its size at 48.
        assertEquals(48, SoundsMenu.soundList.size());
    }

    @Test
    void helpDiffersForPlayerAndConsole() {
        assertTrue(run.run("mclive").contains("/mclive [主播名] <直播间ID> - 设置直播间"));
        // Sent by the player, the usage line drops the streamer-name argument and arrives as chat.
        assertTrue(run.run("as Steve /mclive").contains("[Steve] chat: /mclive [直播间ID] - 设置直播间"));
    }

    @Test
    void reloadReadsTheFileAgain() throws Exception {
        File config = new File(run.root, "plugins/MCLive/config.yml");
        // Overwrites the whole file, so settings written by earlier tests are gone after this
        // reload.
        Files.writeString(config.toPath(), "LiveId:\n  Zoe: '555'\n");
        String printed = run.run("mclive reload");
        assertTrue(printed.contains("主播: Zoe - 555") && printed.contains("配置文件已重载"));
        assertEquals("555", Main.configYml.getRoomId("Zoe"));
    }

    @Test
    void saveReportsTheCommit() {
        assertTrue(run.run("mclive save").contains("数据已提交至云数据库."));
    }

    @Test
    void giftlongSetsAndSavesTheDelay() throws Exception {
        assertTrue(run.run("mclive giftlong").contains("正确用法: /mclive giftlong [时间戳]"));
        assertTrue(run.run("mclive giftlong 5000").contains("礼物叠刷计算周期: 5000"));
        // The delay lands both in memory and in the saved file.
        assertEquals(5000, Main.configYml.getGifts_delay());
        assertTrue(run.config().contains("GiftDelay: 5000"));
    }

    @Test
    void debugTogglesTheGiftCacheLines() throws Exception {
        assertTrue(run.run("mclive debug").contains("调试模式: 已启动"));
        assertTrue(run.config().contains("MainDebug: true"));
        // With debug on, MessageUtil console messages are printed; once it is off, the same call
        // prints nothing.
        MessageUtil.sendConsoleMessage("缓存行");
        assertTrue(run.since().contains("缓存行"));
        assertTrue(run.run("mclive debug").contains("调试模式: 已关闭"));
        MessageUtil.sendConsoleMessage("隐藏行");
        assertFalse(run.since().contains("隐藏行"));
    }

    @Test
    void playerBindsARoom() throws Exception {
        // 12-34 is rejected with an error, while 123654789 below binds.
        assertTrue(run.run("as Steve /mclive 12-34").contains("您的抖音账号参数设置错误"));
        String bound = run.run("as Steve /mclive 123654789");
        assertTrue(bound.contains("[Steve] chat: [系统]直播间已设置 Steve --> 123654789"));
        assertTrue(bound.contains("[Steve] title: 绑定成功！ | 已绑定抖音号: 123654789"));
        assertTrue(bound.contains("[Steve] sound: ENTITY_EXPERIENCE_ORB_PICKUP"));
        // The not-connected title comes after the command's own output, so it is awaited instead
        // of read from the run result.
        assertTrue(run.await("[Steve] title: 尚未连接弹幕软件").length() > 0);
        assertTrue(run.config().contains("Steve: '123654789'"));
    }

    @Test
    void consoleBindsAnotherPlayersRoom() throws Exception {
        assertTrue(run.run("mclive Alex 888").contains("直播间已设置 Alex --> 888"));
        assertTrue(run.config().contains("Alex: '888'"));
    }

    @Test
    void soundsOpensTheSoundMenu() {
        String menu = run.run("as Steve /sounds");
        assertTrue(menu.contains("[Steve] menu opened: 我的世界整蛊 - 声音列表"));
        assertTrue(menu.contains("slot 0: NOTE_BLOCK x1 youbom"));
    }
}
