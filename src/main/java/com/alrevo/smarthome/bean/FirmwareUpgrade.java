package com.alrevo.smarthome.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 固件升级
 *
 */

public class FirmwareUpgrade implements Serializable {




    @Expose
    private String versionName;
    @Expose
    private String URL;
    @Expose
    private String md5;
    @Expose
    private String des;

    /**
     *
     * @return
     * The versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     *
     * @param versionName
     * The versionName
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     *
     * @return
     * The URL
     */
    public String getURL() {
        return URL;
    }

    /**
     *
     * @param URL
     * The URL
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     *
     * @return
     * The md5
     */
    public String getMd5() {
        return md5;
    }

    /**
     *
     * @param md5
     * The md5
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     *
     * @return
     * The des
     */
    public String getDes() {
        return des;
    }

    /**
     *
     * @param des
     * The des
     */
    public void setDes(String des) {
        this.des = des;
    }

}
