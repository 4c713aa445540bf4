/*
 * Like built from a nickname and an int count, with the nickname wrapped in a KuaiShouUser.
 * count() widens the int to the long that the Like interface returns.
 */
package com.io.yutian.livemutually.wss;

import com.io.yutian.livemutually.liveroom.Like;
import com.io.yutian.livemutually.liveroom.User;

public class KuaiShouLike implements Like {
    
    private User user;
    
    private int count;
    
    public KuaiShouLike(String nickName, int count) {
       this.user = new KuaiShouUser(nickName);
       this.count = count;
    }
    
    @Override
    public long count(){
        return this.count;
    }

    @Override
    public User user() {
        return this.user;
    }
    
}
