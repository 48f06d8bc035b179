/*
 * Constant names for the app's custom permissions, each prefixed with the package name, so code
 * can refer to these fields instead of repeating the strings.
 */
package com.alrevo.smarthome;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.alrevo.smarthome.permission.C2D_MESSAGE";
        /**
         * This is the only name with the extra ".push" segment.
         */
        public static final String MESSAGE="com.alrevo.smarthome.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.alrevo.smarthome.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.alrevo.smarthome.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER="com.alrevo.smarthome.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER="com.alrevo.smarthome.permission.PUSH_WRITE_PROVIDER";
    }
}
