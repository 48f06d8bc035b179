/*
 * Immutable triple of a display name, an icon id and a color id, set once in the constructor and
 * read through getters.
 */
package com.alrevo.fingerprint.bean;

public class StatusItem {

    private String name;
    private int iconId;
    private int colorId;

    public StatusItem(String name, int iconId, int colorId){
        this.name = name;
        this.iconId = iconId;
        this.colorId = colorId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getColorId(){
        return colorId;
    }

}
