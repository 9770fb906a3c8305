/*
 * Turns a news JSON string into NewsItem lists, with parseNewsList reading data.<channel> as an
 * array of entries. An entry whose imgextra text contains imgsrc takes the image-set path: with
 * exactly two extra images, the entry's own imgsrc is appended to make three and stored as the
 * item's image list; otherwise the item is filled as a plain item with a summary. Every other
 * entry is built by parseNews. getInstance records the latest context and returns the one parser
 * held by NewsParserHolder.
 */
package com.jalvelio.news;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻内容分析器
 * 
 */
public class NewsParser extends JsonHelper {

        
	/**
	 * Set by every getInstance call; the holder reads it once when it first builds the parser, so
	 * only the context from the first getInstance reaches the constructor.
	 */
	static Context appContext = null;
	
    /**
     * Replaced with a new list on each parse, so a later call on the shared instance does not
     * alter a list already returned.
     */
    public List<NewsItem> items;

    public NewsParser(Context context) {
    	
        super(context);
    }
                
    
    public static NewsParser getInstance(Context context) {
		appContext = context;
		return NewsParserHolder.parser;
	}
    
    /**
     * 解析新闻内容
     * 
     * @param content json
     * @param channel 频道
     * @return 新闻列表
     */
    public List<NewsItem> parseNewsList(String content, String channel) {

        items = new ArrayList<NewsItem>();
        try {
            
            // 判断 
            if (content == null || content.equals("")) {
                // Null or empty content returns null, unlike a JSON error, which is logged and
                // returns the items parsed so far.
                return null;
            }
            
            // Expects an object whose data object holds the article array under the channel key; a
            // missing key throws and ends parsing.
            JSONObject json = new JSONObject(content);
            JSONObject jsonData = json.getJSONObject("data");
            
            
            // 根据频道解析数据
            JSONArray array = jsonData.getJSONArray(channel);
            for (int i = 0; i < array.length(); i++) {
                NewsItem ni = new NewsItem();
                JSONObject obj = array.getJSONObject(i);                                        
                // 有图像集
                
                boolean hasImages = obj.has("imgextra") && obj.getString("imgextra").contains("imgsrc"); 
                // hasImages needs imgextra to be present and its string form to contain imgsrc.
                if (hasImages) { 
                        ni.setTitle(optString("title", obj));
                        ni.setDocId(optString("docid", obj));
                        // optInt gives -1 when the timestamp is missing.
                        ni.setTimestamp(optInt("timestamp", obj));
                        ni.setBigImageUrl(optString("bigImgsrc", obj));
                        ni.setAdFlag(0);
                        ni.setSource(optString("source", obj));   
                        ni.setPublishTime(optString("ptime", obj));

                        // 解析图像列表
                        List<String> images = parseImages(obj.getJSONArray("imgextra"));
                        // E.g. two imgextra entries plus the entry's own imgsrc make three images;
                        // any other count falls to the plain branch, which sets no image list.
                        if (images.size() == 2) {
                                ImageUrlList urlList = new ImageUrlList();                         
                                images.add(optString("imgsrc", obj));    //添加一个图片(共三个)
                                urlList.setImages(images);
                                ni.setImages(urlList);
                                ni.setImageUrl(optString("imgsrc", obj));
                                ni.setUrl(optString("link", obj));
                                ni.setSource(optString("source", obj));   
                                ni.setPublishTime(optString("ptime", obj));
                                ni.setAdFlag(0);
                        } else {
                        
                                // 普通模式
                                ni.setSummary(optString("digest", obj)); 
                                ni.setPublishTime(optString("ptime", obj));
                                ni.setSource(optString("source", obj));                       
                                ni.setImageUrl(optString("imgsrc", obj));                           
                                ni.setUrl(optString("link", obj));
                                ni.setSource(optString("source", obj));
                                ni.setAdFlag(0);
                        }
                } else {                 
                        // Entries without an image set get every field parseNews reads, including
                        // the tag.
                        ni = parseNews(obj);
                }
                
                items.add(ni);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
    
    
    /**
     * Collects each element's imgsrc, or "" where it is missing, in array order; an element that
     * is not an object throws.
     */
    public List<String> parseImages(JSONArray array) throws JSONException {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                    // 图像集合加载
                    list.add(optString("imgsrc", array.getJSONObject(i)));
            }
            return list;
    }
    
    

    /**
     * 解析新闻Item
     * 
     * @param obj
     * @return
     * @throws JSONException
     */
    public NewsItem parseNews(JSONObject obj) throws JSONException {

        
        
        // Missing string fields become "" and a missing timestamp -1 through JsonHelper's opt
        // helpers; the ad flag is set to 0 here.
        String docid = optString("docid", obj);      
        String title = optString("title", obj);   
        String summary = optString("digest", obj);
        String imageUrl = optString("imgsrc", obj);
        String source  = optString("source", obj);   
        String publishTime = optString("ptime", obj);      
        String tag = optString("TAG", obj);                           
        String link = optString("link", obj);
        int timestamp = optInt("timestamp", obj);
        String bigImageUrl = optString("bigImgsrc", obj);               
        
        // 构造Item
        NewsItem newsItem = new NewsItem();
        newsItem.setSummary(summary);
        newsItem.setDocId(docid);
        newsItem.setImageUrl(imageUrl);     
        newsItem.setTitle(title);  
        newsItem.setPublishTime(publishTime);
        newsItem.setSource(source);
        newsItem.setTag(tag);
        newsItem.setUrl(link);  
        newsItem.setTimestamp(timestamp);
        newsItem.setBigImageUrl(bigImageUrl);
        newsItem.setAdFlag(0);

        return newsItem;
    }

  
}
