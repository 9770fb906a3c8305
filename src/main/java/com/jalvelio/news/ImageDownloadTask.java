/*
 * Downloads an image on the AsyncTask background thread, then on the UI thread puts it into the
 * PlaceholderDrawable that RemoteImageGetter already returned. It then invalidates the owner's
 * view so it redraws. Only the first URL argument is fetched, by HTTP GET. Any exception yields
 * null, and a null result leaves the placeholder empty.
 */
package com.jalvelio.news;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {
	final RemoteImageGetter owner;
	PlaceholderDrawable placeholder;

	public ImageDownloadTask(RemoteImageGetter owner, PlaceholderDrawable placeholder) {
		super();
		this.owner = owner;
		this.placeholder = placeholder;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		return fetchDrawable(params);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		applyDrawable(result);
	}

	protected Drawable fetchDrawable(String... urls) {
		// URLs after the first are ignored.
		return downloadDrawable(urls[0]);
	}

	protected void applyDrawable(Drawable drawable) {
		// download failed, keep the empty placeholder
		if (drawable == null) {
			return;
		}
		// Sizes the placeholder to the image, e.g. a 200x120 image gives bounds (0, 0, 200, 120).
		placeholder.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		placeholder.content = drawable;
		// A redraw is needed because the placeholder was handed out earlier and draws nothing
		// until content is set.
		owner.view.invalidate();
	}

	public Drawable downloadDrawable(String url) {
		try {
			InputStream stream = openStream(url);
			// If createFromStream returns null, the setBounds call below throws, and the catch
			// turns that into null.
			Drawable drawable = Drawable.createFromStream(stream, "src");
			stream.close();
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		} catch (Exception e) {
			return null;
		}
	}

	private InputStream openStream(String url) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = httpClient.execute(httpGet);
		HttpEntity httpEntity = httpResponse.getEntity();
		return httpEntity.getContent();
	}
}
