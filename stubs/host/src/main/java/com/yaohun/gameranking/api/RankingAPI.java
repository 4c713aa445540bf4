// Stand-in of GameRanking's API (see README): keeps each audience member's data by nickname.
package com.yaohun.gameranking.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RankingAPI {
    public static final Map<String, String> audience = new ConcurrentHashMap<>();

    public static void importAudienceData(String data, String nickName) {
        audience.put(nickName, data);
    }
}
