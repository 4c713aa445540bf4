/*
 * User that holds only a nickname; avatar() always returns null, so it provides no avatar URL.
 */
package com.io.yutian.livemutually.wss;

import com.io.yutian.livemutually.liveroom.User;

public class KuaiShouUser implements User {

    private String nickName;

    public KuaiShouUser(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String nickName() {
        return this.nickName;
    }

    @Override
    public String avatar() {
        return null;
    }
}
