/*
 * An ActiveAndroid row in table debuginfo that records one gateway connect or disconnect event as
 * a time plus a type code.
 */
package com.alrevo.smarthome.debug;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 记录网关连接情况
 */
@Table(name = "debuginfo")
public class GwConnectInfo extends Model {

    /**
     * This value is compared with, and formatted from, millisecond values elsewhere, so it holds
     * epoch milliseconds.
     */
    @Column
    private long dateSecond;
    @Column
    private int type;

    /**
     * Display labels for the active and passive disconnect type codes.
     */
    public final static String ACTIVE = "主动断开";
    public final static String PASSIVE = "被动断开";
    public final static int CONNECT_TYPE = 1;
    public final static int ACTIVE_TYPE = 2;
    public final static int PASSIVE_TYPE = 3;

    public long getDateSecond() {
        return dateSecond;
    }

    public void setDateSecond(long dateSecond) {
        this.dateSecond = dateSecond;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
