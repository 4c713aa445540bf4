package com.io.yutian.livemutually.liveroom;

import java.util.Objects;
import java.util.function.Consumer;

public class LiveRoomWatcher {
    
    protected Consumer<Chat> chatHandler;
    
    protected Consumer<User> userHandler;
    
    protected Consumer<Like> likeHandler;
    
    protected Consumer<Follow> followHandler;
    
    /**
     * 当有观众发送聊天消息后执行
     * @param handler 执行代码
     * @return {@link LiveRoomWatcher}
     * @exception NullPointerException 当handler为null时
     */
    public final LiveRoomWatcher onChat(Consumer<Chat> handler) {
        Objects.requireNonNull(handler);
        this.chatHandler = handler;
        return this;
    }
    
    /**
     * 当有观众进入直播间后执行
     * @param handler 执行代码
     * @return {@link LiveRoomWatcher}
     * @exception NullPointerException 当handler为null时
     */
    public final LiveRoomWatcher onUser(Consumer<User> handler) {
        Objects.requireNonNull(handler);
        this.userHandler = handler;
        return this;
    }
    
    /**
     * 当有观众点赞直播间后执行
     * @param handler 执行代码
     * @return {@link LiveRoomWatcher}
     * @exception NullPointerException 当handler为null时
     */
    public final LiveRoomWatcher onLike(Consumer<Like> handler) {
        Objects.requireNonNull(handler);
        this.likeHandler = handler;
        return this;
    }
    
    /**
     * 当有观众关注直播间后执行
     * @param handler 执行代码
     * @return {@link LiveRoomWatcher}
     * @exception NullPointerException 当handler为null时
     */
    public final LiveRoomWatcher onFollow(Consumer<Follow> handler) {
        Objects.requireNonNull(handler);
        this.followHandler = handler;
        return this;
    }
    
    public void callChat(Chat chat) {
        if (chatHandler != null) {
            chatHandler.accept(chat);
        }
    }
    
    public void callUser(User user) {
        if (userHandler != null) {
            userHandler.accept(user);
        }
    }
    
    public void callLike(Like like) {
        if (likeHandler != null) {
            likeHandler.accept(like);
        }
    }
    
    public void callFollow(Follow follow) {
        if (followHandler != null) {
            followHandler.accept(follow);
        }
    }
}
