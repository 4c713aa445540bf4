/*
 * Points the database settings at port 1, where nothing listens. It checks that the failed link is
 * logged and mysqlState is false. A large gift must still fire its event while adding nothing to
 * the total, and save must mention no database.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.io.yutian.mclive.util.ConfigYml;
import com.io.yutian.pixelliveplugin.event.WSMessageEvent;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Gift statistics on, with no database where the settings point. */
class StatisticsUnreachableTest {
    static ServerRun run;

    @BeforeAll
    static void start() throws Exception {
        run = new ServerRun("直播平台: KuaiShou\n" + StatisticsTest.MYSQL.replace("3306", "1") + "LiveId:\n  Steve: 'room1'\n", true);
        run.run("join Steve");
    }

    @AfterAll
    static void stop() {
        run.server.stop();
    }

    @Test
    void theLinkSaysSoAndNothingIsSaved() {
        assertTrue(run.printed().contains("MySQL连接失败"));
        assertFalse(ConfigYml.mysqlState);
        run.type("");
        // The message event is fired on the main thread through the scheduler, as if the websocket
        // link had delivered it.
        Bukkit.getScheduler().runTask(null, () -> Bukkit.getPluginManager().callEvent(new WSMessageEvent(ServerRun.player("Steve"),
                "{\"type\":\"礼物\",\"昵称\":\"小明\",\"礼物名称\":\"嘉年华\",\"礼物数量\":1}")));
        run.await("[LiveGame] LiveGiftEvents");
        assertEquals(0, Main.giftManage.getTotalMoney());
        assertFalse(run.run("mclive save").contains("MySQL"));
    }
}
