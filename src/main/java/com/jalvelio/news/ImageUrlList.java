/*
 * Bean holding a list of image URL strings, used as the images field of a news item.
 */
package com.jalvelio.news;

import java.util.List;

public class ImageUrlList extends BaseBean {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
