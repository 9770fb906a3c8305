/*
 * Holds one shared set of swipe settings with fixed defaults. With no setters, each getter returns
 * its field's initial value, e.g. 0 for both offsets and false for open-on-long-press.
 */
package com.jalvelio.news;

public class AppState
{

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static AppState instance = new AppState();
    public static AppState getInstance()
    {
        return instance;
    }

	private int mode = 1;
    private boolean openOnLongPress = false;
    private boolean enabled = true;
    private long animationTime = 0;
    private float offsetLeft = 0;
    private float offsetRight = 0;
    private int swipeActionLeft = 0;
    private int swipeActionRight = 0;


    public long getAnimationTime()
    {
        return animationTime;
    }


    public float getOffsetLeft()
    {
        return offsetLeft;
    }


    public float getOffsetRight()
    {
        return offsetRight;
    }


    public boolean isOpenOnLongPress()
    {
        return openOnLongPress;
    }


    public int getSwipeActionLeft()
    {
        return swipeActionLeft;
    }


    public int getSwipeActionRight()
    {
        return swipeActionRight;
    }

}
