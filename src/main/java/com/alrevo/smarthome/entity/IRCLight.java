/*
 * Represents one light with its id, state, time, net id, and the name and MAC of a related device,
 * plus a group id, all Strings behind getters and setters. Three constructors fill different
 * subsets: nothing but a default state, id with state, or everything except the group id. The
 * group id is assigned only through setGroupId.
 */
package com.alrevo.smarthome.entity;

public class IRCLight {
    private String lightid;
    private String state;
    private String time;
    private String lightnetid;
    private String devinName;
    private String devinMac;
    private String groupId;

    /**
     * Starts the state as the text "false", so getState on a fresh light returns that string
     * rather than null; every other field stays null.
     */
    public IRCLight() {
        super();
        this.state = "false";
    }

    /**
     * Sets only id and state; time, net id, device name, MAC and group id stay null.
     */
    public IRCLight(String lightid, String state) {
        super();
        this.lightid = lightid;
        this.state = state;
    }

    public IRCLight(String lightid, String state, String time, String lightnetid,
                    String devinName, String devinMac) {
        super();
        this.lightid = lightid;
        this.state = state;
        this.time = time;
        this.lightnetid = lightnetid;
        this.devinName = devinName;
        this.devinMac = devinMac;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }



    @Override
    public String toString() {
        // Omits groupId, so these log lines don't show group membership.
        return "IRCLight [lightid=" + lightid + ", state=" + state + ", time="
                + time + ", lightnetid=" + lightnetid + ", devinName=" + devinName
                + ", devinMac=" + devinMac + "]";
    }

    public String getLightid() {
        return lightid;
    }

    public void setLightid(String lightid) {
        this.lightid = lightid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLightnetid() {
        return lightnetid;
    }

    public void setLightnetid(String lightnetid) {
        this.lightnetid = lightnetid;
    }

    public String getDevinName() {
        return devinName;
    }

    public void setDevinName(String devinName) {
        this.devinName = devinName;
    }

    public String getDevinMac() {
        return devinMac;
    }

    public void setDevinMac(String devinMac) {
        this.devinMac = devinMac;
    }


}
