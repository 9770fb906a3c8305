/*
 * Runs one prepared GET on whatever thread calls run, ignoring the response and printing any
 * exception instead of passing it on.
 */
package com.jalvelio.news;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class RequestTask implements Runnable {
    private final HttpClient client;
    private final HttpGet request;

    RequestTask(HttpClient client, HttpGet request)
    {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run()
    {
        try
        {
            this.client.execute(this.request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
