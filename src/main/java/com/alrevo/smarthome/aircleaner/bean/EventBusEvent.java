/*
 * Pairs a string flag with an optional text message or arbitrary object; each constructor sets the
 * flag and at most one of the two, leaving the other null.
 */
package com.alrevo.smarthome.aircleaner.bean;

//用于EventBus传递的实体类

public class EventBusEvent {

    private String mFlag;
    private String mMsg;
    /**
     * Receivers cast it to whatever type was sent with that flag.
     */
    private Object mObject;

    public EventBusEvent(String flag) {
        this.mFlag = flag;
    }

    public EventBusEvent(String flag, String msg) {
        this.mFlag = flag;
        this.mMsg = msg;
    }

    public EventBusEvent(String flag, Object object) {
        this.mFlag = flag;
        this.mObject = object;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }


}
