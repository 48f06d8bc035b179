/*
 * Immutable pair of a display name and an icon, both set once in the constructor.
 */
package com.alrevo.smarthome.component;

/**
 * One row of DescriptionListActivity: a device type's name and its icon.
 */
public class DescriptionItem {
    private String name;
    /**
     * An Android resource id, not an index or an image.
     */
    private int iconId;

    public DescriptionItem(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }
}
