package com.jalvelio.news;

/**
 * Eager singleton created when the class loads.
 */
public class AppState
{

    private static AppState instance = new AppState();
    public static AppState getInstance()
    {
        return instance;
    }

	/**
	 * No setters exist, so every getter returns the initial value shown here.
	 */
	private int mode = 1;
    private boolean flag = false;
    private boolean enabled = true;
    private long lastTime = 0;
    private float offsetX = 0;
    private float offsetY = 0;
    private int count = 0;
    private int index = 0;


    public long getLastTime()
    {
        return lastTime;
    }


    public float getOffsetX()
    {
        return offsetX;
    }


    public float getOffsetY()
    {
        return offsetY;
    }


    public boolean isFlag()
    {
        return flag;
    }


    public int getCount()
    {
        return count;
    }


    public int getIndex()
    {
        return index;
    }

}
