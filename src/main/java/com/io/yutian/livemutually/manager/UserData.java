/*
 * Per-user gift ledger that holds one GiftData for each gift name. createGiftsData stamps the
 * current time and replaces any earlier entry under the same name. isExitGift and getGiftsData
 * look the name up and give false or null when nothing is stored for it.
 */
package com.io.yutian.livemutually.manager;

import java.util.HashMap;

public class UserData {

    //用户名
    private String userName;
    private HashMap<String, GiftData> giftData = new HashMap<String, GiftData>();

    public UserData(String userName) {
        this.userName = userName;
        this.giftData = new HashMap<String, GiftData>();
    }

    public String getUserName() {
        return userName;
    }

    public boolean isExitGift(String giftName) {
        if (giftData.get(giftName) != null) {
            return true;
        }
        return false;
    }

    public GiftData getGiftsData(String giftName) {
        if (giftData.get(giftName) != null) {
            return giftData.get(giftName);
        }
        return null;
    }

    public void createGiftsData(String giftName, long giftAmount) {
        long sendTime = System.currentTimeMillis();
        giftData.put(giftName, new GiftData(giftName, giftAmount, sendTime));
    }
}
