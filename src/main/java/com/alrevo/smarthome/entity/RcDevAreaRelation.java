/*
 * Stores a row id, an rcid and an areaid as three public ints set once by the constructor.
 */
package com.alrevo.smarthome.entity;

/**
 * 终端与分区的关系表
 *
 */
public class RcDevAreaRelation {
    public int id;
    public int rcid;
    public int areaid;

    public RcDevAreaRelation(int id, int rcid, int areaid) {
        super();
        this.id = id;
        this.rcid = rcid;
        this.areaid = areaid;
    }

}
