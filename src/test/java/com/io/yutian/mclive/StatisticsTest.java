/*
 * Runs ordered tests against the local MariaDB. The tables are dropped first, and a geolocation
 * responder supplies the city. A KuaiShou server with statistics on and Steve bound to room1 uses
 * the broadcaster on 8765. Each test builds on the row and in-memory total left by the one before,
 * so the @Order values must stay in sequence.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import mclive.stubs.BarrageServer;
import mclive.stubs.GeoService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Gift statistics in the local MariaDB that .ci/run starts, on KuaiShou. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StatisticsTest {
    static final String DB = "jdbc:mysql://127.0.0.1:3306/mclivetest";
    static final String MYSQL = "GiftStatistics: true\nMySQL:\n  Host: 127.0.0.1\n  Port: 3306\n  User: mclive\n"
            + "  Password: mclive\n  Database: mclivetest\n";
    static ServerRun run;
    static BarrageServer barrage;
    static HttpServer geo;

    @BeforeAll
    static void start() throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "mclive", "mclive")) {
            // Both names are dropped, including the one order 3 renames to, so each run starts
            // with no table and enable must create it.
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS income_livegame, income_away");
        }
        // The port actually bound is read back from the server address for the IPGeolocation
        // setting.
        geo = GeoService.start(0);
        barrage = ServerRun.barrage(8765);
        run = new ServerRun("直播平台: KuaiShou\n" + MYSQL + "IPGeolocation: http://127.0.0.1:" + geo.getAddress().getPort()
                + "/\nLiveId:\n  Steve: 'room1'\n", true);
    }

    @AfterAll
    static void stop() throws Exception {
        run.server.stop();
        barrage.stop(1000);
        geo.stop(0);
    }

    static String row(String columns) throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "mclive", "mclive");
                PreparedStatement query = db.prepareStatement("SELECT " + columns + " FROM income_livegame WHERE tiktok = ?")) {
            query.setString(1, "room1");
            ResultSet result = query.executeQuery();
            // Returns the first column, with the second appended after a comma when two are asked,
            // or null when room1 has no row; income, city gives 0.0,杭州市.
            return result.next() ? result.getString(1) + (columns.contains(",") ? "," + result.getString(2) : "") : null;
        }
    }

    private static String gift(String name, int count) {
        run.type("");
        barrage.broadcast("{\"type\":\"礼物\",\"昵称\":\"小明\",\"礼物名称\":\"" + name + "\",\"礼物数量\":" + count + "}");
        run.await("[LiveGame] LiveGiftEvents amount=" + count + " name=" + name);
        return run.run("");
    }

    @Test
    @Order(1)
    void enableLinksMySqlAndMakesTheTable() throws Exception {
        assertFalse(run.printed().contains("MySQL连接失败"));
        assertEquals(null, row("income"), "the table is there, with no row yet");
    }

    @Test
    @Order(2)
    void connectMakesTheAnchorProfileWithItsCity() throws Exception {
        run.run("join Viewer");
        run.run("join Steve");
        KuaiShouLinkTest.link(run, barrage, "Steve");
        // A new profile starts at income 0, with the city from the geolocation reply.
        assertEquals("0.0,杭州市", row("income, city"));
    }

    @Test
    @Order(3)
    void aFailedReadKeepsTheTotalUnloadedAndSaveLoadsItPastAViewerWhoJoinedFirst() throws Exception {
        try (Connection db = DriverManager.getConnection(DB, "mclive", "mclive");
                PreparedStatement update = db.prepareStatement("UPDATE income_livegame SET income = ? WHERE tiktok = ?")) {
            update.setDouble(1, 50);
            update.setString(2, "room1");
            update.executeUpdate();
            // With the table renamed away, the read during the gift fails, so the in-memory total
            // stays 0; after the rename back, save leaves the row at 50.
            db.createStatement().executeUpdate("RENAME TABLE income_livegame TO income_away");
            gift("玫瑰", 3);
            db.createStatement().executeUpdate("RENAME TABLE income_away TO income_livegame");
        }
        assertEquals(0, Main.giftManage.getTotalMoney());
        run.run("mclive save");
        assertEquals("50.0", row("income"));
    }

    @Test
    @Order(4)
    void giftsAddTheirPriceTimesTheirCount() {
        gift("玫瑰", 3);
        gift("比心兔兔", 2);
        gift("神秘礼物", 2);
        // The expected total builds on what the save in order 3 loaded, so this test cannot pass
        // alone.
        assertEquals(500 + 3 + 598 + 2, Main.giftManage.getTotalMoney());
    }

    @Test
    @Order(5)
    void aGiftOf5000OrMoreIsSavedWithItself() throws Exception {
        gift("嘉年华", 1);
        // A single gift at this price saves at once, so the row shows the new income without a
        // save command.
        assertEquals("3110.3", row("income"));
        assertEquals(Map.of("room1", 3110), Main.giftManage.getSqlManager().getAllZhuboData());
    }

    @Test
    @Order(6)
    void stopButtonStopsTheServerAndDisableSaves() throws Exception {
        gift("玫瑰", 1);
        run.run("swap Steve");
        // type, not run: slot 8 stops the server, so a marker line would never be answered.
        run.type("click Steve 8");
        run.await("Server stopped.");
        assertTrue(run.server.isStopped());
        // The one gift since the last save is in the row, so disabling the plug-in saved it.
        assertEquals("3110.4", row("income"));
    }
}
