/*
 * Holds a lock list response: a message, a total, an integer error and a list of Item records,
 * plus the string codes used to read lock, door, battery and network state. The codes come in two
 * groups, two-character ones under the locate comment and short text or digit ones under the
 * remote comment, so the same state is written differently in each. Item.deepCopy clones an item
 * through Java serialization.
 */
package com.alrevo.smarthome.smartlock.objects;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class LockList implements Serializable {

    private String msg;
    /**
     * total is kept as text apart from items, so it can differ from items.size() and must be
     * parsed before use as a number.
     */
    private String total;
    private int error;
    private List<Item> items;
    /**
     * SMART and SUCCESS share the value 0, so an int alone does not tell which meaning applies.
     */
    public static final int SMART=0;
    public static final int FINGER=190;
    public static final int SUCCESS=0;
    public static final int FAIL=1;
    //锁定位的flag
    public static final String BATTERY_LOW_STATE="1";
    public static final String BATTERY_HIGH_STATE="2";
    public static final String BATTERY_MIDDLE_STATE="3";

    public static final String PWD_TYPE_FLAG_LOCATE="C9";

    public static final String LOCK_OPEN_FLAG_LOCATE="C4";

    public static final String LOCK_PARAM_FLAG_LOCATE="CB";

    public static final String MODIFY_PWD_FLAG_LOCATE="C8";

    public static final String OPEN_TIME_FLAG_LOCATE="CA";
    public static final String LOCK_LIST_FLAG_LOCATE="C0";
    public static final String TIME_RETURN_FLAG_LOCATE="CD";

    public static final String LOCK_STATE_FLAG_LOCATE="C5";
    public static final String ADD_PWD_FLAG_LOCATE="C6";
    public static final String DETELE_PWD_FLAG_LOCATE="C7";
    public static final String RECORD_RETURN_FLAG_LOCATE="CC";
    public static final String LOCK_FINISH_FLAG_LOCATE="53";

    /**
     * Several locate codes share text: 00 is lock closed, failure, door open and network
     * unconnected alike, so the field being read decides the meaning.
     */
    public static final String LOCK_CLOSE_STATE_LOCATE="00";
    public static final String LOCK_OPEN_STATE_LOCATE="01";
    public static final String FAIL_STATE_LOCATE="00";
    public static final String SUCCESS_STATE_LOCATE="01";
    public static final String DOOR_CLOSE_STATE_LOCATE="01";
    public static final String DOOR_INVERSE_STATE_LOCATE="02";
    public static final String DOOR_OPEN_STATE_LOCATE="00";
    public static final String NETWORK_CONNECT_STATE_LOCATE="01";
    public static final String NETWORK_UNCONNECT_STATE_LOCATE="00";


    //远程的flag
    public static final String LOCK_OPEN_STATE_REMOTE="1";
    public static final String LOCK_CLOSE_STATE_REMOTE="0";

    /**
     * Remote network state is the text true or false, compared as a String, not as a boolean.
     */
    public static final String NETWORK_CONNECT_STATE_REMOTE="true";
    public static final String NETWORK_UNCONNECT_STATE_REMOTE="false";

    public static final String DOOR_OPEN_STATE_REMOTE="0";
    public static final String DOOR_CLOSE_STATE_REMOTE="1";
    public static final String DOOR_INVERSE_STATE_REMOTE="2";

    /**
     * These hold the same values as the remote lock state constants above.
     */
    public static final String LOCK_CLOSE_FLAG_REMOTE="0";
    public static final String LOCK_OPEN_FLAG_REMOTE="1";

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

    public int getError() {
        return this.error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * All fields are public, and every one except LockType is a String.
     */
    public static class Item implements Serializable{
        public String IdCode;
        public String LockCode;
        public String LockName;

        public String DoorState;
        public String LockState;
        public String HoldTime;
        public String Battery;
        public String IsOnline;
        public int LockType;


        /**
         * Writes the item to an in-memory stream and reads it back, giving a new Item with its own
         * copy of every field; the caller must cast the Object result. Any stream error is printed
         * and null is returned. Being a static nested class, it carries no outer LockList into the
         * copy.
         */
        public Object deepCopy(){
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(bao);
                oos.writeObject(this);
                ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj= ois.readObject();
                return obj;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
