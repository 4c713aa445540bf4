/*
 * Read-only view of a like in the live room: who liked it, and a count.
 */
package com.io.yutian.livemutually.liveroom;

public interface Like {
    
    User user();
    
    /**
     * 总点赞数
     * @return 数字
     */
    long count();
    
}
