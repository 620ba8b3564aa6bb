/*
 * Immutable holder of one title, used as a category radio's tag.
 */
package com.a3733.gamebox.bean;

public class BeanIdTitle {
    private final String title;

    public BeanIdTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
