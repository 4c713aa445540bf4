package com.io.yutian.livemutually.liveroom;

public interface User {
    
    /**
     * 获取用户昵称
     * @return 用户昵称
     */
    String nickName();
    
    /**
     * 获取用户头像URL
     * @return 头像URL
     */
    String avatar();
    
}
