/*
 * Builds the main screen: a scrollable row of channel tabs above a ViewPager, with one fragment
 * per channel. initData measures the screen, creates the shared lists and starts a
 * MainActivityTask thread. initViews then attaches the adapter and calls refreshChannels. That
 * call rebuilds the channel list, then the tabs, then the fragments, all in the same order, so tab
 * i and page i belong to the same channel. Back presses go first to the fragment on the current
 * page, then to the fragment back stack, then to the default handling.
 */
package com.jalvelio.quicknews.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.quicknews.wedget.ColumnHorizontalScrollView;
import com.jalvelio.news.NewsListFragmentImpl;
import com.jalvelio.news.WebFragmentImpl;
import com.jalvelio.news.MainFeedFragmentHelper;
import com.jalvelio.news.NewsListFragment;
import com.jalvelio.news.WebViewFragment;
import com.jalvelio.news.ViewBoundWebFragment;
import com.jalvelio.news.NewsFragmentInjected;
import com.jalvelio.news.HomeFragmentWrapper;
import com.jalvelio.news.ViewHostFragment;
import com.jalvelio.news.WebFragmentViews;
import com.jalvelio.news.NewsFragmentWrapper;
import com.jalvelio.news.PromoWebFragmentViews;
import com.jalvelio.news.GeneratedBannerFragment;
import com.jalvelio.news.LvYouFragmentWrapper;
import com.jalvelio.news.NewsWebFragmentViews;
import com.jalvelio.news.DiskCache;
import com.jalvelio.news.ScreenUtil;
import com.jalvelio.news.WebViewFragment2;
import com.jalvelio.news.NewsListFragmentImpl2;
import com.jalvelio.news.WebPageFragmentViews;
import com.jalvelio.news.PageChangeListener;
import com.jalvelio.news.MainActivityTask;
import com.jalvelio.news.TabClickListener;
import com.jalvelio.news.ChannelPagerAdapter;
import com.jalvelio.news.BackHandledInterface;
import com.jalvelio.news.ChannelItem;
import com.jalvelio.news.BaseFragment;
import com.jalvelio.news.AnnotatedWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pack.mybluedc.R;

/**
 * The main part of the app UI.
 * <p>
 * Contains a horizontal row of channel tabs above a
 * ViewPager that holds one fragment per channel.
 */
@EActivity(R.layout.main)
public class MainActivity extends BaseActivity implements BackHandledInterface {

    //region Views
    /**
     * Horizontal scrollable tab row
     */
    @ViewById(R.id.mColumnHorizontalScrollView)
    protected ColumnHorizontalScrollView columnScrollView;

    /**
     * The content of the tab row
     */
    @ViewById(R.id.mRadioGroup_content)
    public LinearLayout radioGroupContent;

    /**
     * Passed with the other row views to columnScrollView.setParam on each tab rebuild.
     */
    @ViewById(R.id.ll_more_columns)
    protected LinearLayout moreColumnsLayout;

    /**
     * Horizontal tab menu
     */
    @ViewById(R.id.rl_column)
    protected RelativeLayout columnLayout;

    /**
     * Pager with one fragment per channel
     */
    @ViewById(R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Faded line, denotes that the menu might be extended
     */
    @ViewById(R.id.shade_left)
    protected ImageView shadeLeft;

    /**
     * Faded line, denotes that the menu might be extended
     */
    @ViewById(R.id.shade_right)
    protected ImageView shadeRight;

    //endregion

    /**
     * When set, the channels are rebuilt in {@link #onActivityResult}.
     */
    public static boolean needRefresh = false;

    /**
     * Fragment that gets the first chance to handle the back button
     */
    protected BaseFragment currentFragment;

    /**
     * Static, so every MainActivity shares it; initData replaces it with a new empty list each
     * time an instance is created.
     */
    protected static ArrayList<ChannelItem> channels;
    /**
     * Holds the page fragments in channel order; it is cleared and refilled on every rebuild and
     * handed to pagerAdapter.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Last fragment created by {@link #createFragment(String)}
     */
    private Fragment createdFragment;

    /**
     * Set once in initData; the tab-centering math in selectTab depends on it.
     */
    private int screenWidth = 0;
    private int itemWidth = 0;
    /**
     * Index of the highlighted tab; buildTabs reads it, so a rebuild keeps the last selection.
     */
    private int selectedIndex = 0;
    private ChannelPagerAdapter pagerAdapter;

    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    @AfterInject
    @SuppressLint("InlinedApi")
    void initData() {
        // Turns on hardware acceleration for this window; the flag is passed both as the value and
        // as the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //initializing screen width, needed to align menu properly
        screenWidth = ScreenUtil.getScreenWidth(this);
        // Integer division sizes each tab at one seventh of the screen width, e.g. 1080 / 7 = 154
        // px, with the remainder of 2 dropped.
        itemWidth = screenWidth / 7;

        // Both lists must exist before initViews runs, because createChannels clears them rather
        // than creating them.
        channels = new ArrayList<>();
        fragments = new ArrayList<>();

        new Thread(new MainActivityTask(this)).start();
    }

    /**
     * Runs once the view fields are bound; an exception in either step is printed, leaving the
     * screen partly built.
     */
    @AfterViews
    void initViews() {
        try {
            // The adapter must exist first, because buildFragments hands the new fragment list to
            // pagerAdapter.
            setupViewPager();
            refreshChannels();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupViewPager() {
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds the channels, their tabs and fragments.
     */
    public void refreshChannels() {
        createChannels();
    }

    /**
     * Creates {@code ChannelItem} objects which denote
     * the menu tabs, then initializes the fragments
     * which are to go to the Fragment pager of the Activity.
     */
    private void createChannels() {
        // Nine fixed channels; the names double as keys for createFragment, so a name must match a
        // case there to get its own fragment.
        ChannelItem first = new ChannelItem(1, "热点", 1);
        ChannelItem second = new ChannelItem(3, "娱乐", 1);
        ChannelItem third = new ChannelItem(4, "体育", 1);
        ChannelItem fourth = new ChannelItem(5, "财经", 1);

        ChannelItem fifth = new ChannelItem(4, "时尚", 1);
        ChannelItem sixth = new ChannelItem(5, "购物", 1);

        ChannelItem seventh = new ChannelItem(32, "汽车", 1);
        ChannelItem eighth = new ChannelItem(31, "房产", 1);
        ChannelItem ninth = new ChannelItem(32, "手机", 1);

        // A rebuild starts from an empty list, so each channel is added once.
        channels.clear();
        // The add order, not the variable names, sets both the tab order and the page order.
        channels.add(first);
        channels.add(seventh);
        channels.add(eighth);
        channels.add(ninth);
        channels.add(fifth);
        channels.add(sixth);
        channels.add(second);
        channels.add(third);
        channels.add(fourth);

        // Tabs are built before fragments; both loops index channels the same way, which keeps tab
        // id i aligned with page i.
        buildTabs();
        buildFragments();
    }

    private void buildFragments() {
        // Clearing first keeps a refresh from appending a second set of pages.
        fragments.clear();
        int count = channels.size();

        for (int i = 0; i < count; i++) {
            String channelName = channels.get(i).getName();
            fragments.add(createFragment(channelName));
        }
        pagerAdapter.setFragments(fragments);
    }

    /**
     * Builds tabs and sets them up for click handling
     */
    private void buildTabs() {
        // Removes the old tabs, so a rebuild does not stack a new row on top of the old one.
        radioGroupContent.removeAllViews();
        int count = channels.size();
        columnScrollView.setParam(this, screenWidth, radioGroupContent, shadeLeft, shadeRight, moreColumnsLayout, columnLayout);

        for (int i = 0; i < count; i++) {
            // Each tab is itemWidth wide with 5 px margins on each side, so one tab takes
            // itemWidth + 10 px of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;

            TextView tab = new TextView(this);
            tab.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            tab.setBackgroundResource(R.drawable.radio_buttong_bg);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(5, 5, 5, 5);
            // The view id equals the tab's position in the row.
            tab.setId(i);
            tab.setText(channels.get(i).getName());
            tab.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

            // Only the tab at selectedIndex starts selected; on first build that is index 0.
            if (selectedIndex == i) {
                tab.setSelected(true);
            }
            // Each tab gets its own listener built from this activity.
            tab.setOnClickListener(new TabClickListener(this));
            // Inserting at index i keeps the child order equal to the channel order.
            radioGroupContent.addView(tab, i, params);
        }
    }

    /**
     * Maps a channel name to a new fragment of the matching class. A name with no case leaves
     * createdFragment unchanged, so the previous result is returned, or null on the first call.
     */
    public Fragment createFragment(String channelName) {

        switch (channelName) {
            case "NBA":
                createdFragment = new HomeFragmentWrapper();
                break;
            case "健康":
                createdFragment = new NewsListFragmentImpl();
                break;
            case "体育":
                createdFragment = new WebPageFragmentViews();
                break;
            case "军事":
                createdFragment = new NewsListFragment();
                break;
            case "历史":
                createdFragment = new MainFeedFragmentHelper();
                break;
            case "娱乐":
                createdFragment = new NewsWebFragmentViews();
                break;
            case "房产":
                createdFragment = new WebFragmentImpl();
                break;
            case "手机":
                createdFragment = new WebViewFragment2();
                break;
            case "文化":
                createdFragment = new NewsListFragmentImpl2();
                break;
            case "时尚":
                createdFragment = new PromoWebFragmentViews();
                break;
            case "旅游":
                createdFragment = new LvYouFragmentWrapper();
                break;
            case "教育":
                createdFragment = new NewsFragmentInjected();
                break;
            case "汽车":
                createdFragment = new WebFragmentViews();
                break;
            case "热点":
                createdFragment = new NewsFragmentWrapper();
                break;
            case "看图":
                createdFragment = new ViewHostFragment();
                break;
            case "科技":
                createdFragment = new WebViewFragment();
                break;
            case "美食":
                createdFragment = new GeneratedBannerFragment();
                break;
            case "购物":
                createdFragment = new ViewBoundWebFragment();
                break;
            case "财经":
                createdFragment = new AnnotatedWebFragment();
                break;
            // No branch assigns here, which is why unmatched names fall through to the last stored
            // fragment.
            default:
                break;
        }
        return createdFragment;
    }

    /**
     * Static accessor for {@link #selectTab(int)}.
     * @param i index of the selected tab
     */
    public static void selectTabOf(MainActivity activity, int i) {
        // Static entry point that lets outside code reach the private selectTab.
        activity.selectTab(i);
    }

    /**
     * Scrolls the selected tab into the middle of the tab row
     * and marks it as selected.
     *
     * @param i index of the tab
     */
    private void selectTab(int i) {
        // Stored first, so a later buildTabs highlights the same tab.
        selectedIndex = i;
        for (int j = 0; j < radioGroupContent.getChildCount(); j++) {
            View checkView = radioGroupContent.getChildAt(i);

            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // Centers the tab on screen: the offset is the tab's midpoint minus half the screen.
            // For example, left 800, width 154 and a 1080 px screen give 800 + 77 - 540 = 337.
            int scrollX = tabLeft + tabWidth / 2 - screenWidth / 2;

            // Smoothly scroll so the tab is centered.
            columnScrollView.smoothScrollTo(scrollX, 0);
        }

        // Marks exactly one tab as selected, the one at index i, and clears all others.
        for (int j = 0; j < radioGroupContent.getChildCount(); j++) {
            radioGroupContent.getChildAt(j).setSelected(j == i);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Rebuilds only when needRefresh was set, whatever the request or result code. The
            // flag is cleared after a successful rebuild, so a failing rebuild leaves it set.
            if(needRefresh) {
                refreshChannels();
                needRefresh = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // Reports page start and resume to Umeng analytics; onPause reports the matching end.
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disk cache is cleared only while online; when offline it is kept, so saved pages
        // stay available to the offline path in DetailsActivity.
        if(isNetworkConnected()) {
            DiskCache.getDefault(this).clear();
        }
    }

    /**
     * Called by fragments to register themselves as the back-press handler.
     */
    @Override
    public void setBackHandledFragment(BaseFragment backHandledFragment) {
        currentFragment = backHandledFragment;
    }

    /**
     * Lets the fragment of the current page handle the back button
     * first, then pops the back stack or finishes.
     */
    @Override
    public void onBackPressed() {
        // Finds the visible page by the tag FragmentPagerAdapter gives its pages, built from the
        // pager id and the current position; it is null if no fragment has that tag.
        BaseFragment currentFragment = (BaseFragment)getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager +":" + viewPager.getCurrentItem());
        // A fragment that returns true from handleBackPressed consumes the press; otherwise the
        // back stack is popped if it has entries, else the default handling runs.
        if(currentFragment == null || !currentFragment.handleBackPressed()) {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            }
            else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

}
