// Stand-in of the verify library (see README). isVerifyCheck is the licence check: no licence
// server answers here, so it always refuses. convertString would decode the strings that the
// plug-in keeps hidden; the stand-in decodes nothing.
package com.io.yutian.verify;

import org.bukkit.entity.Player;

public class AESUtil {
    /** True means refused. */
    public static boolean isVerifyCheck(Player player, String gameMode, String roomId) {
        player.sendMessage("§c[授权] 直播间 " + roomId + " 未通过 " + gameMode + " 的授权验证.");
        return true;
    }

    public static String convertString(String hidden) {
        throw new UnsupportedOperationException("the verify library's stand-in decodes nothing");
    }
}
