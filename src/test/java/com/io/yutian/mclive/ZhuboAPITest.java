/*
 * Calls the static gift-name helpers directly, with no server started.
 */
package com.io.yutian.mclive;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.io.yutian.mclive.data.GiftManage;
import com.io.yutian.mclive.event.ZhuboAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The gift-name rules that game plug-ins call. */
class ZhuboAPITest {
    @Test
    void gameGiftsMatchOnTheNameBeforeTheCount() {
        ZhuboAPI.setGameGiftList(new ArrayList<>());
        assertFalse(ZhuboAPI.isGameGiftExit("玫瑰"));
        ZhuboAPI.setGameGiftList(new ArrayList<>(List.of("玫瑰", "Boxer")));
        // A listed name followed by an x or * count still matches; an unlisted name with a count
        // does not.
        assertTrue(ZhuboAPI.isGameGiftExit("玫瑰x3"));
        assertTrue(ZhuboAPI.isGameGiftExit("玫瑰*3"));
        assertTrue(ZhuboAPI.isGameGiftExit("Boxer"));
        assertFalse(ZhuboAPI.isGameGiftExit("小心心x3"));
    }

    @Test
    void giftNamesMatchAPricedNameInside() {
        // A new GiftManage supplies the priced names, and a name inside longer text, as in 送出玫瑰x3,
        // is found.
        Main.giftManage = new GiftManage();
        assertTrue(ZhuboAPI.isGiftNameList("送出玫瑰x3"));
        assertFalse(ZhuboAPI.isGiftNameList("石头"));
    }
}
