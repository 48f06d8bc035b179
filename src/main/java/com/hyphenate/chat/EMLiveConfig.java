/*
 * Mutable holder of live settings: a CDN URL and canvas, a recording flag, a layout style and an
 * audio configuration, each read back through a getter.
 */
package com.hyphenate.chat;

public class EMLiveConfig {
    private EMCDNCanvas cdnCanvas = null;
    private String cdnurl;
    private boolean record = false;
    private EMLiveLayoutStyle  liveLayoutStyle = EMLiveLayoutStyle.GRID;
    /**
     * Stays null unless setAudioConfig is called.
     */
    private EMAudioConfig audioConfig = null;

    public EMLiveConfig() {
    }

    /**
     * Leaves record false, layout GRID and audio config null.
     */
    public EMLiveConfig(String cdnurl, EMCDNCanvas cdnCanvas) {
        this.cdnurl = cdnurl;
        this.cdnCanvas = cdnCanvas;
    }

    public EMAudioConfig getAudioConfig() {
        return audioConfig;
    }

    public void setAudioConfig(EMAudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    /**
     * Package-private, so only code in this package can change the GRID default.
     */
    void setLiveLayoutStyle(EMLiveLayoutStyle liveLayoutStyle) {
        this.liveLayoutStyle = liveLayoutStyle;
    }

    public EMLiveLayoutStyle getLiveLayoutStyle() {
        return liveLayoutStyle;
    }

    public EMCDNCanvas getCdnCanvas() {
        return cdnCanvas;
    }

    public void setCdnCanvas(EMCDNCanvas cdnCanvas) {
        this.cdnCanvas = cdnCanvas;
    }

    public String getCdnurl() {
        return cdnurl;
    }

    public void setCdnurl(String cdnurl) {
        this.cdnurl = cdnurl;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }
}
