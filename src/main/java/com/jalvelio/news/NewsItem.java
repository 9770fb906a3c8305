/*
 * Data bean for one news entry as parsed from the news feed: title, links, publish time, source,
 * small and large image URLs, a nested image list, a timestamp and an ad flag. The list fragment
 * reads the big image URL to pick banner entries and the ad flag to decide whether a tap opens
 * details.
 */
package com.jalvelio.news;

public class NewsItem extends BaseBean {

    private String docId;
    private ImageUrlList images;
    private String tag;
    private String publishTime;
    private String source;
    private String imageUrl;
    private String url;
    private int timestamp;
    /**
     * Zero marks an ordinary article; when the list has a banner header, taps on rows with any
     * other value open nothing.
     */
    private int adFlag;
    /**
     * A non-blank value makes the item eligible for the banner carousel, where it is also the key
     * into the fragment's item map.
     */
    private String bigImageUrl;


    public int getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public ImageUrlList getImages() {
        return images;
    }

    public void setImages(ImageUrlList images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    private String title;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
