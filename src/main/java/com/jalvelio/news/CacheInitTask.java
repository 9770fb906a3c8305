package com.jalvelio.news;

import java.io.File;

/**
 * Rebuilds totals from the files already on disk, using each file's last-modified time as its
 * access time.
 */
class CacheInitTask implements Runnable
{
	final CacheStore store;

	CacheInitTask(CacheStore store)
	{
		this.store = store;
	}

	@Override
	public void run()
	{
		File[] files = store.cacheDir.listFiles();
		if(files != null)
		{
			int dataSize = 0;
			int fileCount = 0;
			for (File eachFile : files)
			{
				dataSize += store.sizeOf(eachFile);
				fileCount += 1;
				store.fileTimes.put(eachFile, eachFile.lastModified());
			}
			// Adds to the totals, so files recorded while the scan ran stay counted.
			store.totalSize.addAndGet(dataSize);
			store.fileCount.addAndGet(fileCount);
		}
	}
}
