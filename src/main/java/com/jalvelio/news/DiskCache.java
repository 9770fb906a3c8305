/*
 * Stores string values as files under a cache directory, one DiskCache per directory and process,
 * with CacheStore doing size accounting and eviction. put deletes any old entry, writes the text
 * and then records the file; get refreshes its access time, reads the text back, and drops it if
 * ExpiryCodec finds its header expired.
 */
package com.jalvelio.news;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DiskCache
{
	/**
	 * Keyed by absolute directory path plus the process id, so each process gets its own instance.
	 */
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();
	private CacheStore store;
	/** 50mb */
	private static final int MAX_SIZE = 1000 * 1000 * 50;
	/** 不限制存放数据的条目数量 */
	private static final int MAX_COUNT = Integer.MAX_VALUE;

	public static DiskCache getDefault(Context context)
	{
		return getNamed(context, "ACache");
	}

	public static DiskCache getNamed(Context context, String name)
	{
		File dir = new File(context.getCacheDir(), name);
		return getForDir(dir, MAX_SIZE, MAX_COUNT);
	}

	public static DiskCache getForDir(File cacheDir, long cacheMaxSize, int cacheMaxCount)
	{
		DiskCache cache = instances.get(cacheDir.getAbsoluteFile() + getPidSuffix());
		if (cache == null)
		{
			cache = new DiskCache(cacheDir, cacheMaxSize, cacheMaxCount);
			instances.put(cacheDir.getAbsolutePath() + getPidSuffix(), cache);
		}
		return cache;
	}

	private static String getPidSuffix()
	{
		return "_" + android.os.Process.myPid();
	}


	private DiskCache(File cacheDir, long cacheMaxSize, int cacheMaxCount)
	{
		// An existing directory is reused; one that can't be created throws at once.
		if (!cacheDir.exists() && !cacheDir.mkdirs())
		{
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		store = new CacheStore(this, cacheDir, cacheMaxSize, cacheMaxCount);

	}


	public void put(String key, String value)
	{
		// An earlier value under the key goes first, so its size leaves the totals.
		remove(key);
		File file = store.getFile(key);
		BufferedWriter out = null;
		try
		{
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.flush();
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// Runs in finally, so the file is recorded even if writing failed.
			store.recordFile(file);
		}
	}

	public String get(String key)
	{
		File file = store.touch(key);
		String val = null;
		if (file.exists())
		{
			BufferedReader bufferedReader = null;
			try
			{
				bufferedReader = new BufferedReader(new FileReader(file));
				String readString = "";
				String currentLine;
				// readLine drops line breaks, so a stored "a\nb" comes back as "ab".
				while ((currentLine = bufferedReader.readLine()) != null)
				{
					readString += currentLine;
				}
				// An expired entry is deleted and null returned; otherwise any header is stripped
				// from the text.
				if (!ExpiryCodec.isExpired(readString))
				{
					val = ExpiryCodec.extractValue(readString);
				}
				else
				{
					remove(key);
					return null;
				}
			}
			catch (IOException e)
			{
				// A read error leaves val null.
				e.printStackTrace();
			}
			finally
			{
				if (bufferedReader != null)
				{
					try
					{
						bufferedReader.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}

			}
		}
		return val;
	}

	public boolean remove(String key)
	{
		return store.deleteEntry(key);
	}

	public void clear()
	{
		store.clear();
	}

}
