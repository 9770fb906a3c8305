/*
 * A news-list row that shows either a single-title item with an optional left thumbnail (setTexts)
 * or a three-picture item (setImages). Each setter makes its own layout visible and hides the
 * other, so a reused row can switch between the two forms. The @ViewById fields are null until the
 * NewItemView_ subclass inflates item_new and binds them, so the setters only work on rows built
 * through it. Images are loaded asynchronously by the xUtils image binder with avatar options.
 * addFlow appends a separately inflated flowadv block under item_layout and keeps references to
 * its views.
 */
package com.jalvelio.quicknews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.news.ImageOptionsFactory;
import com.jalvelio.news.NewsItem;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import pack.mybluedc.R;

@EViewGroup(R.layout.item_new)
public class NewItemView extends LinearLayout {
    @ViewById(R.id.item_title)
    protected TextView titleText;
    @ViewById(R.id.item_score)
    protected TextView scoreText;
    @ViewById(R.id.left_image)
    protected ImageView leftImage;
    @ViewById(R.id.article_top_layout)
    protected RelativeLayout articleTopLayout;

    @ViewById(R.id.layout_image)
    protected LinearLayout imageLayout;
    @ViewById(R.id.item_image_0)
    protected ImageView firstImage;
    @ViewById(R.id.item_image_1)
    protected ImageView secondImage;
    @ViewById(R.id.item_image_2)
    protected ImageView thirdImage;
    @ViewById(R.id.item_abstract)
    protected TextView abstractText;
    @ViewById(R.id.item_time)
    protected TextView timeText;
    @ViewById(R.id.three_picture_source)
    protected TextView sourceText;
    @ViewById(R.id.three_picture_time)
    protected TextView pictureTimeText;
    @ViewById(R.id.adv_heng)
    protected ViewGroup advContainer;
    View emptyView = null;

	/**
	 * Kept so addFlow can get a LayoutInflater.
	 */
	private Context context;

    public NewItemView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Shows the single-title layout, applies a fallback to the score, cuts the time down, and
     * shows or hides the thumbnail depending on the URL.
     */
    public void setTexts(String title, String score, String imgUrl,String source, int adShowType, String time) {
        articleTopLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
        titleText.setText(title);
        // Keeps characters 5 through 15, an 11-character slice; any non-empty time must be at
        // least 16 characters long or substring throws.
        if(time.length() != 0){
            time = time.substring(5, 16);
        }
        if(time==null || time.equals("")) time="";
        timeText.setText(time);
        // A null or empty score is replaced by the fixed label 推广, so the score field is never
        // blank.
        if(score==null || score.equals("")) score="推广";
        scoreText.setText(score);
        // Only the exact empty string hides the thumbnail; any other URL makes it visible and
        // starts loading it into leftImage.
        if(!"".equals(imgUrl)){
            leftImage.setVisibility(View.VISIBLE);
            x.image().bind(leftImage, imgUrl, ImageOptionsFactory.createAvatarOptions());
        } else {
            leftImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the three-picture layout. The item's image list must hold at least three URLs, because
     * indices 0 to 2 are read without a size check.
     */
    public void setImages(NewsItem newItem){
        imageLayout.setVisibility(View.VISIBLE);
        articleTopLayout.setVisibility(View.GONE);
        abstractText.setText(newItem.getTitle());
        List<String> images = newItem.getImages().getImages();
        sourceText.setText(newItem.getSource());
        String time = newItem.getPublishTime();
        // This is the same 5-to-16 slice as in setTexts, with the same minimum length for a
        // non-empty time.
        if(time.length() != 0){
            time = time.substring(5, 16);
        }
        pictureTimeText.setText(time);
        x.image().bind(firstImage, images.get(0), ImageOptionsFactory.createAvatarOptions());
        x.image().bind(secondImage, images.get(1), ImageOptionsFactory.createAvatarOptions());
        x.image().bind(thirdImage, images.get(2), ImageOptionsFactory.createAvatarOptions());
    }

    public void addViewBanner() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    protected ImageView nativeImage1;
    protected ImageView nativeImage2;
    protected ImageView nativeImage3;
    protected ImageView nativeIcon;
    protected TextView nativeTitle;
    protected TextView nativeText;

    /**
     * Each call inflates and appends a new flowadv block, and the native fields then refer to the
     * most recently added one.
     */
    public void addFlow(){
        // The lookup runs in this row's own hierarchy, so it only succeeds once the row has been
        // inflated.
        LinearLayout itemLayout = (LinearLayout)findViewById(R.id.item_layout);
        // The block is inflated with no parent, so the addView call below gives it the container's
        // default layout params.
        RelativeLayout flowView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.flowadv, null);
        nativeText = (TextView) flowView.findViewById(R.id.native_text);
        nativeIcon = (ImageView) flowView.findViewById(R.id.native_icon_image);
        nativeTitle = (TextView) flowView.findViewById(R.id.native_title);
        nativeImage1 = (ImageView) flowView.findViewById(R.id.native_cont_image1);
        nativeImage2 = (ImageView) flowView.findViewById(R.id.native_cont_image2);
        nativeImage3 = (ImageView) flowView.findViewById(R.id.native_cont_image3);
        itemLayout.addView(flowView);
    }

}
