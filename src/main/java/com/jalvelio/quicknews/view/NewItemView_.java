/*
 * Subclass of NewItemView that inflates item_new into the row itself and fills the parent's view
 * fields. The constructor registers this object as the listener of its own private notifier. build
 * then calls onFinishInflate, which inflates the layout once and notifies that listener, so
 * onViewChanged looks up each view by id. A row therefore has working fields only after
 * onFinishInflate has run, which build guarantees.
 */
package com.jalvelio.quicknews.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class NewItemView_ extends NewItemView
    implements OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating item_new into the row a second time if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;

    public NewItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from an inflater, so the explicit call
     * here is what inflates and binds the row.
     */
    public static NewItemView build(Context context) {
        NewItemView_ instance = new NewItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own so the registration lands
        // on it, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_new, this);
            // this::findViewById serves as the HasViews lookup that onViewChanged receives.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every @ViewById field of the parent by id; the native* fields and emptyView are
        // not set here.
        secondImage = (ImageView) hasViews.findViewById(R.id.item_image_1);
        thirdImage = (ImageView) hasViews.findViewById(R.id.item_image_2);
        articleTopLayout = (RelativeLayout) hasViews.findViewById(R.id.article_top_layout);
        sourceText = (TextView) hasViews.findViewById(R.id.three_picture_source);
        firstImage = (ImageView) hasViews.findViewById(R.id.item_image_0);
        pictureTimeText = (TextView) hasViews.findViewById(R.id.three_picture_time);
        abstractText = (TextView) hasViews.findViewById(R.id.item_abstract);
        advContainer = (ViewGroup) hasViews.findViewById(R.id.adv_heng);
        timeText = (TextView) hasViews.findViewById(R.id.item_time);
        scoreText = (TextView) hasViews.findViewById(R.id.item_score);
        leftImage = (ImageView) hasViews.findViewById(R.id.left_image);
        titleText = (TextView) hasViews.findViewById(R.id.item_title);
        imageLayout = (LinearLayout) hasViews.findViewById(R.id.layout_image);
    }
}
