/*
 * Read-only view of a follow in the live room, exposing the user who followed.
 */
package com.io.yutian.livemutually.liveroom;

public interface Follow {
    
    User user();
    
}
