/*
 * Gson holder with getters only; @Expose marks each field for a Gson built to honour that
 * annotation.
 */
package com.alrevo.smarthome.bean;

import com.google.gson.annotations.Expose;

/**
 * The app's newest version as the update file gives it: its number, where to fetch it, and what
 * changed.
 */
public class VersionInfo {

    @Expose
    private float versionName;
    @Expose
    private String URL;
    @Expose
    private String des;

    public float getVersionName() {
        return versionName;
    }

    public String getURL() {
        return URL;
    }

    public String getDes() {
        return des;
    }
}
