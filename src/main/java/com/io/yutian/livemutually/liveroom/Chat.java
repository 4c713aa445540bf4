/*
 * Read-only view of one live-room chat message: its text and its sender.
 */
package com.io.yutian.livemutually.liveroom;

public interface Chat {
    
    String content();
    
    User user();
    
}
