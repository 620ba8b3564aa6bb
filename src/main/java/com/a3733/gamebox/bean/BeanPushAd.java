/*
 * Immutable push ad. tuiType is a string code that chooses the screen to open, tuiTypeId is the id
 * passed as an extra, and url is the address for web targets.
 */
package com.a3733.gamebox.bean;

public class BeanPushAd {
    private final String tuiType;
    private final String tuiTypeId;
    private final String url;

    public BeanPushAd(String tuiType, String tuiTypeId, String url) {
        this.tuiType = tuiType;
        this.tuiTypeId = tuiTypeId;
        this.url = url;
    }

    public String getTuiType() {
        return tuiType;
    }

    public String getTuiTypeId() {
        return tuiTypeId;
    }

    public String getUrl() {
        return url;
    }
}
