/*
 * Shared string constants: a fixed admin password value, the flag strings carried by EventBus
 * events for finger, password, login, lock-name and user-info changes, and the intent extra key
 * for a finger id.
 */
package com.alrevo.fingerprint.bean;

public class Constant {

    public static final String ADMIN_PASSWORD = "adminpassword";

    /**
     * EVENTBUS 事件类型
     */
    public class events {
        /**
         * Each flag's value equals its name, so receivers can match an event by string equality on
         * its flag.
         */
        public static final String FINGER_DELETE = "FINGER_DELETE";
        public static final String FINGER_ADD = "FINGER_ADD";
        public static final String NOT_LOGIN = "NOT_LOGIN";
        public static final String EDIT_LOCK_NAME = "EDIT_LOCK_NAME";
        public static final String EDIT_USER_INFO = "EDIT_USER_INFO";
        public static final String PASSWORD_DELETE = "PASSWORD_DELETE";
        public static final String PASSWORD_ADD = "PASSWORD_ADD";
    }

    public class extras{
        public static final String FINGERID_EXTRAS="fingerId";
    }
}
