/*
 * Message passed between activities through EventBus: a flag string naming the event, plus an
 * optional String or Object payload. Each constructor sets the flag and at most one payload, and
 * the other payload stays null until its setter is called.
 */
package com.alrevo.fingerprint.bean;

/**
 * 传输活动之间的EventBus事件
 */
public class EventBusEvent {
    private String mFlag;//事件标志
    private String mMsg;//事件携带的String类型消息
    private Object mObject;//事件携带的Object类型消息

    public EventBusEvent(String flag) {
        mFlag = flag;
    }
    public EventBusEvent(String flag, String msg) {
        mFlag = flag;
        mMsg = msg;
    }
    public EventBusEvent(String flag, Object object) {
        mFlag = flag;
        mObject=object;
    }

    //消息的get和set
    public String getMsg() {
        return mMsg;
    }
    public void setMsg(String Msg) {
        mMsg = Msg;
    }

    //object对象set和get
    public Object getObject() {
        return mObject;
    }
    public void setObject(Object object) {
        mObject = object;
    }

    //标记的set和get
    public String getFlag() {
        return mFlag;
    }
    public void setFlag(String flag) {
        mFlag = flag;
    }
}
