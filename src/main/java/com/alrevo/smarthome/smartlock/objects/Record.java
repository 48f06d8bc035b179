/*
 * Holds an unlock record response, with a message, a total, a String error and a list of Item
 * entries, plus codes and display labels for password types and unlock methods.
 */
package com.alrevo.smarthome.smartlock.objects;

import java.io.Serializable;
import java.util.List;

public class Record implements Serializable {

    private String msg;
    private String total;
    /**
     * Unlike the int error in LockList, this error is a String.
     */
    private String error;
    private List<Item> items;

    public final static String TYPE_MANAGE_PWD="管理员密码";
    public final static String TYPE_TIME_PWD="限时密码";
    public final static String TYPE_NUMBER_PWD="限次密码";
    public final static String TYPE_TIME_NUMBER_PWD="限时、限次密码";

    /**
     * These codes are ints while every Item field is a String, so comparing an Item field with
     * them needs a conversion.
     */
    public final static int TYPE_MACHINE=1;
    public final static int TYPE_TOUCH=2;
    public final static int TYPE_APP=3;
    public final static int TYPE_DEBUG=48;

    public  final static String TYPE_MACHINE_NAME="机械开锁";
    public  final static String TYPE_TOUCH_NAME="按键开锁";
    public  final static String TYPE_APP_NAME="APP开锁";
    public  final static String TYPE_DEBUG_NAME="调试信息";


    /**
     * A String, so compare it with equals rather than ==.
     */
    public  final static String SUCCESS="0";

    public  final static String TYPE_MANAGE="1";
    public  final static String TYPE_TIME="2";
    public  final static String TYPE_NUMBER="3";
    public  final static String TYPE_TIME_NUMBER="4";

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Public fields with no accessors, all Strings, including times such as OperTime and
     * CreateTime, so any date handling needs parsing first.
     */
    public static class Item implements Serializable{
        public String LockCode;
        public String LockOpenLogId;
        public String UserId;
        public String UserName;
        public String ConnectType;
        public String AuthType;
        public String OpenType;
        public String OperTime;
        public String CreateTime;
    }
}
