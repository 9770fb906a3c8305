/*
 * Creates a NewsAdapter bound to the given context.
 */
package com.jalvelio.news;

import android.content.Context;

public class AdapterFactory {

    public static NewsAdapter create(Context context) {
        return new NewsAdapter(context);
    }
}
