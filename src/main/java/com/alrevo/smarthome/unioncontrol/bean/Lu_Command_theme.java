/*
 * An immutable list item pairing an image resource id with a title, both set once in the
 * constructor.
 */
package com.alrevo.smarthome.unioncontrol.bean;

/**
 * 控制类型列表项: 图标和标题
 */
public class Lu_Command_theme {
    private int imgID;
    private String title;

    public Lu_Command_theme(int imgID, String title) {
        this.imgID = imgID;
        this.title = title;
    }

    public int getImgID() {
        return imgID;
    }

    public String getTitle() {
        return title;
    }
}
