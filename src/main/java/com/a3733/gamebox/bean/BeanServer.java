/*
 * Mutable holder of one server's init time in milliseconds, 0 until set.
 */
package com.a3733.gamebox.bean;

public class BeanServer {
    private long initTimeMillis;

    public long getInitTimeMillis() {
        return initTimeMillis;
    }

    public void setInitTimeMillis(long initTimeMillis) {
        this.initTimeMillis = initTimeMillis;
    }
}
