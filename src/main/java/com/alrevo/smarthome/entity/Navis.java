/*
 * Holds an id, a name and an icon path as public fields; the id is a boxed Integer and may be
 * null.
 */
package com.alrevo.smarthome.entity;

public class Navis {
    public Integer id;
    public String name;
    public String iconPath;

    public Navis(Integer id, String name, String iconPath) {
        super();
        this.id = id;
        this.name = name;
        this.iconPath = iconPath;
    }
}
