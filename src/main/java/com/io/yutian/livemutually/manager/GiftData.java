/*
 * Record of one gift: its name, how many were sent and when they were sent. UserData fills the
 * send time from System.currentTimeMillis, and only the send time can change after construction.
 */
package com.io.yutian.livemutually.manager;

public class GiftData {
    
    //礼物名称
    private String name;
    //礼物数量
    private long amount;
    //赠送时间
    private long sendTime;
    
    public GiftData(String name, long amount, long sendTime) {
        this.name = name;
        this.amount = amount;
        this.sendTime = sendTime;
    }
    
    public long getAmount() {
        return this.amount;
    }
    
    public String getName() {
        return this.name;
    }
    
    public long getSendTime() {
        return this.sendTime;
    }
    
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
    
}
