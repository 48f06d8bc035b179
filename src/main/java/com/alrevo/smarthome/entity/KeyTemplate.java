/*
 * Holds one predefined key: id, category number, icon, name, fix and position values, key info,
 * and English icon and name, all public and set by the constructor.
 */
package com.alrevo.smarthome.entity;

public class KeyTemplate {

    public int id;
    public int rcCategory;
    public String icon;
    public String name;
    public int fix;
    public int position;
    public String keyInfo;
    public String name_en;
    public String icon_en;
    /**
     * The last two parameters come icon_en first, then name_en, the reverse of the field order;
     * both are Strings, so a swap compiles silently.
     */
    public KeyTemplate(int id, int rcCategory, String icon, String name,
                       int fix, int position, String keyInfo, String icon_en, String name_en) {
        super();
        this.id = id;
        this.rcCategory = rcCategory;
        this.icon = icon;
        this.name = name;
        this.fix = fix;
        this.position = position;
        this.keyInfo = keyInfo;
        this.name_en = name_en;
        this.icon_en = icon_en;
    }

}
