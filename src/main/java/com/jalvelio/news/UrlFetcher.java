/*
 * A single static fetch with no retries: every failure path ends in "", and the finally block
 * disconnects the connection whenever it was opened.
 */
package com.jalvelio.news;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET: the response body as UTF-8 text, or "" when the request fails.
 */
public class UrlFetcher
{
	public static String fetch(String url)
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and reading, so a stalled server lands in the catch
			// block and returns "".
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200, such as 204 or 404, also returns "", the same as a
			// failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}
}
