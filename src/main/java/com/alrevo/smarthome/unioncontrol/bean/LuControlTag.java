/*
 * Mutable holder pairing a page index with whether moving forward from it is allowed. It checks
 * neither value.
 */
package com.alrevo.smarthome.unioncontrol.bean;

public class LuControlTag {
    int position;//表示当前第几页
    boolean canForward;//能否向前

    public LuControlTag(int position, boolean canForward) {
        this.position = position;
        this.canForward = canForward;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCanForward() {
        return canForward;
    }

    public void setCanForward(boolean canForward) {
        this.canForward = canForward;
    }
}
