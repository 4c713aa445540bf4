/*
 * Holds one JDBC connection, built from host, port and database, that every update and query
 * shares. openConnection must run first. Until it succeeds the connection is null, so
 * createStatement throws, updateSQL only logs, and querySQL logs and returns null. A failed open
 * or a closeConnection puts the connection back to null.
 */
package com.io.yutian.mclive.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

/**
 * One MySQL connection over JDBC, with the server's driver. openConnection sets
 * ConfigYml.mysqlState to whether the link opened.
 */
public class SqlUtil {
    private final String url;
    private final String user;
    private final String password;
    private Connection connection;

    public SqlUtil(String host, String port, String database, String user, String password) {
        this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    public void openConnection() {
        try {
            connection = DriverManager.getConnection(url, user, password);
            ConfigYml.mysqlState = true;
        } catch (SQLException e) {
            connection = null;
            ConfigYml.mysqlState = false;
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §cMySQL连接失败: " + e.getMessage());
        }
    }

    public void closeConnection() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Cleared even when close throws, so later calls fail with the not-connected error instead
        // of using the closed connection.
        connection = null;
    }

    public void updateSQL(String sql) {
        try (Statement statement = createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §cSQL执行失败: " + e.getMessage());
        }
    }

    /** The result stays readable until closeConnection; null when the query fails. */
    public ResultSet querySQL(String sql) {
        try {
            // The Statement is left open here, because closing it would also close the ResultSet
            // it returns.
            return createStatement().executeQuery(sql);
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage("§b[整蛊MC直播] §cSQL查询失败: " + e.getMessage());
            return null;
        }
    }

    private Statement createStatement() throws SQLException {
        if (connection == null) {
            throw new SQLException("MySQL未连接");
        }
        return connection.createStatement();
    }
}
