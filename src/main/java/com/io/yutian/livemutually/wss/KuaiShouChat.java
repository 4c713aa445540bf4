/*
 * Chat message built from a sender name and its text. The constructor wraps the name in a
 * KuaiShouUser once, so user() returns the same object on every call.
 */
package com.io.yutian.livemutually.wss;

import com.io.yutian.livemutually.liveroom.Chat;
import com.io.yutian.livemutually.liveroom.User;

public class KuaiShouChat implements Chat {
    
    private String userName;
    
    private String content;
    
    private User user;
    
    public KuaiShouChat(String userName, String content) {
        this.userName = userName;
        this.content = content;
        this.user = new KuaiShouUser(userName);
    }

    @Override
    public String content() {
        return this.content;
    }

    @Override
    public User user() {
        return this.user;
    }
    
}
