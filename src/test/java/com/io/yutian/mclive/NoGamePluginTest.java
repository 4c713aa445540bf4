/*
 * Starts a server with Steve bound but without the game plug-in. It checks that enable reports the
 * plug-in missing and that joining prints nothing for the player. It also checks that sneak plus
 * swap only warns.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without the game plug-in that GameMode names. */
class NoGamePluginTest {
    static ServerRun run;

    @BeforeAll
    static void start() throws Exception {
        // false leaves the game plug-in off the plug-in list.
        run = new ServerRun("LiveId:\n  Steve: '123'\n", false);
    }

    @AfterAll
    static void stop() {
        run.server.stop();
    }

    @Test
    void enableSaysTheGamePluginIsMissing() {
        assertTrue(run.printed().contains("[整蛊MC直播] 未检测到<LiveGame>游戏插件."));
    }

    @Test
    void joinOnlyHidesTheJoinMessage() {
        String joined = run.run("join Steve");
        assertFalse(joined.contains("joined the game"));
        assertFalse(joined.contains("[Steve]"));
    }

    @Test
    void fWarnsAndIsNotCancelled() {
        run.run("join Ann");
        run.run("sneak Ann");
        String swapped = run.run("swap Ann");
        assertTrue(swapped.contains("[系统提示] 当前房间未检测到游戏插件,请检查配置文件."));
        assertTrue(swapped.contains("[Ann] chat: [系统]游戏设置错误,未检测到游戏插件."));
        // Without the game plug-in the swap is not cancelled: the hands are swapped and no menu
        // opens.
        assertTrue(swapped.contains("Ann swapped hands") && !swapped.contains("menu opened"));
    }
}
