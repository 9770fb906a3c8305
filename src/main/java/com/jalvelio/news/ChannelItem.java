/*
 * Holds a channel's id, name and selected value, fixed at construction; only the name has a
 * getter.
 */
package com.jalvelio.news;

/**
 * One channel of the tab row.
 */
public class ChannelItem extends BaseBean {

    private int id;
    private String name;
    private int selected;

    public ChannelItem(int id, String name, int selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
