package com.alrevo.fingerprint.bean;

/**
 * One row of the lock settings list: a title and the value shown beside it.
 */
public class SetupItem {

    private String title;
    private String subTitle;

    public SetupItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
