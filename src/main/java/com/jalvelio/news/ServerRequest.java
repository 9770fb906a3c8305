/*
 * Sends one fire-and-forget GET to statsHost plus a path built from the activity, on a new thread
 * with its own client, so the caller isn't blocked.
 */
package com.jalvelio.news;

import android.app.Activity;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServerRequest
{
    public static String statsHost = "http://stats.example";

    public static void sendServerRequest(Activity activity)
    {
        String url = statsHost + ClientPathBuilder.buildPath(activity);
        DefaultHttpClient client = new DefaultHttpClient();
        URI uri = null;
        try
        {
            // On a malformed URL the error is printed, uri stays null and the thread is still
            // started.
            uri = new URI(url);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        HttpGet httpGet = new HttpGet();
        httpGet.setURI(uri);
        new Thread(new RequestTask(client, httpGet)).start();
    }

}
