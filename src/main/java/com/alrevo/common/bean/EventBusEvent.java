/*
 * Event object passed on the event bus: a string flag names the event, and the chosen constructor
 * may attach a text message or any object; the setters leave every field changeable afterwards.
 */
package com.alrevo.common.bean;

public class EventBusEvent {

    private String mFlag;
    private String mMsg;
    private Object mObject;

    public EventBusEvent(String flag) {
        mFlag = flag;
    }

    public EventBusEvent(String flag, String msg) {
        mFlag = flag;
        mMsg = msg;
    }

    public EventBusEvent(String flag, Object obj) {
        mFlag = flag;
        mObject = obj;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        this.mObject = object;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        this.mFlag = flag;
    }
}
