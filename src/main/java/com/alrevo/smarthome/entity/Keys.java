/*
 * Holds one key: row id, device id, icon path, name, fix and position, key info, key value and
 * creation time, as public fields.
 */
package com.alrevo.smarthome.entity;

public class Keys {

    /**
     * Stays -1 for a Keys made with the no-argument constructor until an id is assigned; the full
     * constructor overwrites it.
     */
    public int id = -1;
    public int devId;
    public String iconPath;
    public String name;
    /**
     * Boxed, so they may be null, unlike the int fields.
     */
    public Integer fix;
    public Integer position;
    public int keyInfo;
    public String keyValue;
    public String createTime;


    public Keys() {
        super();
    }

    public Keys(int id, int devId, String iconPath, String name, Integer fix,
                Integer position, int keyInfo, String keyValue, String createTime) {
        super();
        this.id = id;
        this.devId = devId;
        this.iconPath = iconPath;
        this.name = name;
        this.fix = fix;
        this.position = position;
        this.keyInfo = keyInfo;
        this.keyValue = keyValue;
        this.createTime = createTime;
    }

}
