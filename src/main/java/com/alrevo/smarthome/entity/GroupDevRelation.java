/*
 * Pairs a device id with a group id and a delay string behind getters and setters. It carries the
 * same three values as DevGroupRelation, but with private fields, and the two types are not
 * interchangeable.
 */
package com.alrevo.smarthome.entity;

public class GroupDevRelation {

    private int devId;
    private String groupId;
    private String delay;


    public GroupDevRelation(int devId, String groupId, String delay) {
        super();
        this.devId = devId;
        this.groupId = groupId;
        this.delay = delay;
    }
    public int getDevId() {
        return devId;
    }
    public void setDevId(int devId) {
        this.devId = devId;
    }
    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDelay() {
        return delay;
    }
    public void setDelay(String delay) {
        this.delay = delay;
    }


}
