/*
 * Stores each streamer account's income record in an InnoDB table whose name comes from the
 * configured game mode. createTable must have run before the other statements can find the table.
 * createAnchorProfile inserts a zero-income row for an account that has none. SavePlayerData later
 * overwrites that row's income and livetime from the gift totals, and getZhuboIncome and
 * getAllZhuboData read the rows back. Each method wraps its statements in openConnection and
 * closeConnection on the SqlUtil returned by getSQL, and times are stored as formatted strings,
 * not as timestamps.
 */
package com.io.yutian.mclive.data.database;

import com.io.yutian.mclive.Main;
import com.io.yutian.mclive.data.GiftManage;
import com.io.yutian.mclive.data.IPGeolocation;
import com.io.yutian.mclive.util.SqlUtil;

import java.sql.ResultSet;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

/**
*
* 针对不同的游戏模式存储不同的数据表
**/
public class SqlManager {
    /**
     * Computed once when the instance is built, so a game mode "Survival" gives the table
     * income_survival, and a later change to the mode does not retarget an existing instance.
     */
    public String table = "income_"+ Main.configYml.getGameMode().toLowerCase(); // 数据表名称

    //创建表格
    public void createTable(){
        String sql = "CREATE TABLE IF NOT EXISTS "+table+
                "(    zhubo VARCHAR(32) NOT NULL," +
                "    tiktok VARCHAR(32) NOT NULL," +
                "    income DOUBLE NOT NULL," +
                "    livetime VARCHAR(256) NOT NULL," +
                "    createtime VARCHAR(256) NOT NULL," +
                "    city VARCHAR(256) NOT NULL" +
                ") ENGINE = InnoDB";

        getSQL().openConnection();
        getSQL().updateSQL(sql);
        getSQL().closeConnection();
    }

    // 创建一个主播档案 默认收益0 ，记录档案创建时间
    public void createAnchorProfile(String tiktok){
        String getTik = "SELECT * FROM " + table + " WHERE tiktok = '%tiktok%'";
        getSQL().openConnection();
        // -1 means no row was found; the loop leaves the income of the last matching row, so any
        // existing row with income above -1 skips the insert, and a failed query leaves -1 so the
        // insert still runs.
        int income = -1;
        try {
            ResultSet resultSet = getSQL().querySQL(getTik.replace("%tiktok%", escape(tiktok)));
            while(resultSet.next()){
                income = resultSet.getInt("income");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (income <= -1){//不存在时创建
            String sql = "INSERT INTO "+ table + " (`zhubo`,`tiktok`, `income`, `livetime`, `createtime`, `city`) " +
                    "VALUES ('%zhubo%','%tiktok%', '%income%', '%livetime%', '%createtime%', '%city%')";

            // New rows get a fixed default label for zhubo, income 0, the same current time string
            // for livetime and createtime, and the city from IPGeolocation, escaped like the
            // account name.
            sql = sql.replace("%zhubo%","默认");
            sql = sql.replace("%tiktok%",escape(tiktok));
            sql = sql.replace("%income%",String.valueOf(0));
            sql = sql.replace("%livetime%",getNowTimeString());
            sql = sql.replace("%createtime%",getNowTimeString());
            sql = sql.replace("%city%", escape(IPGeolocation.getPlayerPhysicalAddress()));
            getSQL().updateSQL(sql);
        }
        // Closed only after the optional insert, so the lookup and the insert run inside one
        // open/close pair.
        getSQL().closeConnection();
    }

    //获取当前系统时间戳
    public String getNowTimeString(){
        // 获取当前时间戳
        Instant now = Instant.now();
        // Uses the server's default time zone, so the stored strings follow the host clock's zone.
        LocalDateTime dateTime = LocalDateTime.ofInstant(now, ZoneId.systemDefault());

        // 格式化时间戳
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");
        // Precision is one minute, and the string is meant for display, not for sorting or parsing
        // back.
        return dateTime.format(formatter);
    }

    //获取主播收益
    public double getZhuboIncome(String tiktok){
        String sql = "SELECT * FROM " + table + " WHERE tiktok = '%tiktok%'";
        try{
            getSQL().openConnection();
            ResultSet resultSet = getSQL().querySQL(sql.replace("%tiktok%", escape(tiktok)));
            // Only the first matching row is read. Returns 0 when there is no row; an error is
            // thrown, so a failed read is never taken for an income of 0.
            if(resultSet.next()){
                return resultSet.getDouble("income");
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        } finally {
            getSQL().closeConnection();
        }
        return 0;
    }

    //获取所有排行主播抖音名及其收益
    public HashMap<String,Integer> getAllZhuboData(){
        // Keyed by tiktok, so a later row with the same account replaces an earlier one; income is
        // read with getInt, and if a read fails the entries collected so far are still returned.
        HashMap<String, Integer> map = new HashMap<>();

        String sql = "SELECT * FROM " + table;
        try{
            getSQL().openConnection();
            ResultSet resultSet = getSQL().querySQL(sql);
            while (resultSet.next()){
                String tiktok = resultSet.getString("tiktok");
                int income = resultSet.getInt("income");
                map.put(tiktok,income);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            getSQL().closeConnection();
        }
        return map;
    }

    public void SavePlayerData(String userName){
        // With gift statistics off, nothing is written.
        if (!Main.giftStatistics) return;
        GiftManage giftManage = Main.giftManage;
        giftManage.defaultTotalMoney();
        giftManage.addTotalMoney(userName,0);

        //主播收益按礼物总额的一成计算
        double zhuboincome=giftManage.getTotalMoney() * 0.1;

        // The update touches every row whose tiktok matches; an account without a profile row is
        // left unchanged.
        String sql = "UPDATE `" + table +"` SET `income` = '%income%',`livetime` = '%livetime%' WHERE `"+ table +"`.`tiktok` = '%tiktok%'";
        getSQL().openConnection();

        getSQL().updateSQL(sql.replace("%tiktok%", escape(userName))
                .replace("%income%",String.format("%.1f",zhuboincome))
                .replace("%livetime%",getNowTimeString()));

        getSQL().closeConnection();
    }

    //转义字符串中的反斜杠与单引号，防止拼接进SQL语句时被注入
    private static String escape(String value){
        if (value == null) return null;
        // Backslashes are doubled first, then single quotes, so O'Neil becomes O''Neil; null is
        // passed through unchanged.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Looked up on every call, so each method uses whatever SqlUtil giftManage holds at that
     * moment.
     */
    private SqlUtil getSQL(){
        return Main.giftManage.getSqlUtil();
    }

}
