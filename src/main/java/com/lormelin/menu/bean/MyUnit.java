package com.lormelin.menu.bean;

/**
 * One tile of the personal page: type is the switch key, title the label, icon a drawable id.
 */
public class MyUnit {
    public String type;
    public String title;
    public int icon;

    public MyUnit(String type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }
}
