/*
 * ActiveAndroid model for table smh_group, one row per group with its gateway id, group id, key
 * id, name, key port and key amount, read and written through the plain getters and setters below.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "smh_group")
public class SmhGroupInfo extends Model {

    @Column
    private String gwId;

    @Column
    private String groupId;

    @Column
    private int keyId;

    @Column
    private String name;

    @Column
    private String keyPort;

    @Column
    private int keyAmount;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyPort() {
        return keyPort;
    }

    public void setKeyPort(String keyPort) {
        this.keyPort = keyPort;
    }

    public int getKeyAmount() {
        return keyAmount;
    }

    public void setKeyAmount(int keyAmount) {
        this.keyAmount = keyAmount;
    }
}
