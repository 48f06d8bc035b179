/*
 * Holds one category with a boxed id, names in two languages, an icon path and a mark string, all
 * public and set by the constructor; Serializable for Java object streams.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

public class RCDevCategory implements Serializable {

    private static final long serialVersionUID = 1L;
    public Integer id;
    public String name;
    public String name_en;
    public String iconPath;
    public String mark;

    public RCDevCategory(Integer id, String name, String name_en, String iconPath, String mark) {
        super();
        this.id = id;
        this.name = name;
        this.name_en = name_en;
        this.iconPath = iconPath;
        this.mark = mark;
    }

}
