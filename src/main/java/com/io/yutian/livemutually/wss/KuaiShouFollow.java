/*
 * Follow that wraps a nickname in a KuaiShouUser when built; user() returns that same object on
 * every call.
 */
package com.io.yutian.livemutually.wss;

import com.io.yutian.livemutually.liveroom.Follow;
import com.io.yutian.livemutually.liveroom.User;

public class KuaiShouFollow implements Follow {

    private User user;

    public KuaiShouFollow(String nickName) {
        this.user = new KuaiShouUser(nickName);
    }

    @Override
    public User user() {
        return this.user;
    }

}
