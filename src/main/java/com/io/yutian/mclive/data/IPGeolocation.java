/*
 * Asks the configured service for a city with one HTTP GET and reads the city field of its JSON
 * reply. Both timeouts are three seconds. Any failure returns the fixed fallback string instead of
 * throwing: connecting, reading, parsing, or a missing city field, which org.json reports by
 * throwing.
 */
package com.io.yutian.mclive.data;

import com.io.yutian.mclive.Main;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Asks the IP-geolocation service named by IPGeolocation in config.yml for this machine's city.
 */
public class IPGeolocation {

    public static String getPlayerPhysicalAddress() {
        String service = Main.plugin.getConfig().getString("IPGeolocation", "http://127.0.0.1:9019/");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(service).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("city");
            }
        } catch (Exception e) {
            return "未知";
        }
    }
}
