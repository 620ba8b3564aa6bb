/*
 * Holds game data types; only AppTagBean, an immutable tag, is defined here.
 */
package com.a3733.gamebox.bean;

public class BeanGame {
    /**
     * name is the label text, icon a URL string that may be null, and color a string such as
     * "#00FF00".
     */
    public static class AppTagBean {
        private final String name;
        private final String icon;
        private final String color;

        public AppTagBean(String name, String icon, String color) {
            this.name = name;
            this.icon = icon;
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getColor() {
            return color;
        }
    }
}
