/*
 * Immutable pair of contact values that ConfigManager reads from the config's kefu object: qq and
 * qq_url.
 */
package com.a3733.gamebox.bean;

public class BeanConfigKefu {
    private final String qq;
    private final String qqUrl;

    public BeanConfigKefu(String qq, String qqUrl) {
        this.qq = qq;
        this.qqUrl = qqUrl;
    }

    public String getQq() {
        return qq;
    }

    public String getQqUrl() {
        return qqUrl;
    }
}
