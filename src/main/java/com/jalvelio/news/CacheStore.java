/*
 * Keeps a cache directory under a byte limit and a file-count limit by deleting the file with the
 * oldest recorded time. The byte total, file count and file-to-time map are shared with a
 * background scan, started by the constructor, that adds files already on disk.
 */
package com.jalvelio.news;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheStore
{
	protected File cacheDir;
	private final long maxSize;
	private final  int maxCount;
	final DiskCache owner;
	final AtomicLong totalSize;
	final AtomicInteger fileCount;
	final Map<File, Long> fileTimes;

	CacheStore(DiskCache cache, File cacheDir, long cacheMaxSize, int maxCount)
	{
		this.owner = cache;
		this.fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
		this.cacheDir = cacheDir;
		this.maxSize = cacheMaxSize;
		this.maxCount = maxCount;
		totalSize = new AtomicLong();
		fileCount = new AtomicInteger();
		startInitThread();
	}


	private void startInitThread()
	{
		new Thread(new CacheInitTask(this)).start();
	}


	/**
	 * Frees room by count, then by bytes: with a 100-byte limit, 90 bytes held and a 20-byte file,
	 * evicting a 15-byte oldest file leaves 75, then 20 is added for 95.
	 */
	void recordFile(File file)
	{
		while (fileCount.get() + 1 > maxCount)
		{
			long size = evictOldest();
			totalSize.addAndGet(-size);
			fileCount.addAndGet(-1);
		}
		fileCount.addAndGet(+1);
		long dataSize = sizeOf(file);
		long currentSize = totalSize.get();
		while (true)
		{
			if ((currentSize + dataSize) > this.maxSize)
			{
				long size = evictOldest();
				currentSize = totalSize.addAndGet(-size);
			}
			else
			{
				totalSize.addAndGet(dataSize);
				Long modifyTime = System.currentTimeMillis();
				// The file enters fileTimes only after room is made, so the eviction loop cannot
				// pick it.
				file.setLastModified(modifyTime);
				fileTimes.put(file, modifyTime);
				break;
			}
		}
	}

	/**
	 * Records the access time only for a file that exists, so eviction never picks a missing one.
	 */
	File touch(String key)
	{
		File file = getFile(key);
		Long modifyTime = System.currentTimeMillis();
		file.setLastModified(modifyTime);
		if (file.exists())
		{
			fileTimes.put(file, modifyTime);
		}
		return file;
	}


	File getFile(String key)
	{
		// Names the file by the key's hash in decimal, e.g. key "a" maps to file "97", so keys
		// with equal hashes share one file.
		return new File(cacheDir, key.hashCode() + "");
	}

	final boolean deleteEntry(String key)
	{
		File file = getFile(key);
		// Size is read before deleting, since a deleted file reports length 0; totals change only
		// for a deleted file that was tracked.
		long size = sizeOf(file);
		boolean deleted = file.delete();
		if (deleted && fileTimes.remove(file) != null)
		{
			totalSize.addAndGet(-size);
			fileCount.addAndGet(-1);
		}
		return deleted;
	}


	final void clear()
	{
		fileTimes.clear();
		totalSize.set(0);
		File[] outdatedFiles = cacheDir.listFiles();
		if(outdatedFiles != null)
		{
			for (File eachFile : outdatedFiles)
			{
				eachFile.delete();
			}
		}
	}


	private long evictOldest()
	{
		if (fileTimes.isEmpty())
		{
			return 0; // 空的 cache 目录， 不需要 total size
		}
		Set<Map.Entry<File, Long>> entrySet = fileTimes.entrySet();
		File leastRecentFile = null;
		Long leastRecentTime = null;
		// Iterating a synchronized map's entry set needs a lock on the map itself.
		synchronized (fileTimes)
		{
			for (Map.Entry<File, Long> entry : entrySet)
			{
				File file = entry.getKey();
				Long time = entry.getValue();
				if (leastRecentFile == null)
				{
					leastRecentFile = file;
					leastRecentTime = time;
				}
				else if (time < leastRecentTime)
				{
					leastRecentFile = file;
					leastRecentTime = time;
				}
			}
		}
		long fileSize = sizeOf(leastRecentFile);
		if (leastRecentFile.delete())
		{
			fileTimes.remove(leastRecentFile);
		}
		return fileSize;
	}

	long sizeOf(File file)
	{
		return file.length();
	}


}
