/*
 * Runnable that loads its stored URL in the given details activity through the static
 * invokeSuperLoadUrl helper, so the load can be handed around as a task.
 */
package com.jalvelio.news;

import com.jalvelio.quicknews.activity.DetailsActivity_;

public class DetailsLauncher implements Runnable
{
    final DetailsActivity_ activity;
    private final String url;

    public DetailsLauncher(DetailsActivity_ activity, String url)
    {
        this.activity = activity;
        this.url = url;
        
    }

    @Override
    public void run()
    {
        DetailsActivity_.invokeSuperLoadUrl(activity, url);
    }
}
