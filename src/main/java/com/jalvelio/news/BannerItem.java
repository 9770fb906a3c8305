package com.jalvelio.news;

/**
 * Caption of a banner page; type 1 marks a promoted entry.
 */
public class BannerItem extends BaseBean {

    private String title;
    private int type;

    public BannerItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
