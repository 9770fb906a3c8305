/*
 * Reads an optional expiry header on cached text: 13 time digits in milliseconds, '-', a max age
 * in seconds, then a space before the value. Text without that shape is never expired and is
 * returned unchanged.
 */
package com.jalvelio.news;

class ExpiryCodec
{
	static boolean isExpired(String rawData)
	{
		byte[] rawBytes = rawData.getBytes();
		return isTimestampExpired(rawBytes);
	}


	private static boolean isTimestampExpired(byte[] rawBytes)
	{
		String[] split = splitHeader(rawBytes);
		if (split != null && split.length == 2)
		{
			String timeStr = split[0];
			// Leading zeros go before parsing, e.g. "0000000001000" becomes 1000; with age 5 it
			// expires once now passes 6000.
			while (timeStr.startsWith("0"))
			{
				timeStr = timeStr.substring(1, timeStr.length());
			}
			Long dataTime = Long.valueOf(timeStr);
			Long maxAge = Long.valueOf(split[1]);
			Long now = System.currentTimeMillis();
			if (now > dataTime + maxAge * 1000)
			{
				return true;
			}
		}
		return false;
	}


	static String extractValue(String rawData)
	{
		return rawData != null && hasExpiryHeader(rawData.getBytes())
			? rawData.substring(rawData.indexOf(' ') + 1, rawData.length())
			: rawData;
	}


	private static boolean hasExpiryHeader(byte[] rawBytes)
	{
		// Needs more than 15 bytes, '-' at index 13 and the first space after index 14, so the age
		// has at least one digit.
		return !(rawBytes == null || rawBytes.length <= 15)
			&& rawBytes[13] == '-'
			&& indexOf(rawBytes, ' ') > 14;
	}

	private static String[] splitHeader(byte[] rawBytes)
	{
		String[] header;
		if (!hasExpiryHeader(rawBytes))
		{
			header = null;
		}
		else
		{
			byte[] timeData = copyRange(rawBytes, 0, 13);
			byte[] metaData = copyRange(rawBytes, 14, indexOf(rawBytes, ' '));  // 元数据 metadata
			String[] result = {new String(timeData), new String(metaData)};
			header = new String[result.length];
			System.arraycopy(result, 0, header, 0, result.length);
		}
		return header;
	}


	private static int indexOf(byte[] dataArray, char c)
	{
		for (int i = 0; i < dataArray.length; ++i)
		{
			if (dataArray[i] == c)
			{
				return i;
			}
		}
		return -1;
	}

	private static byte[] copyRange(byte[] rawBytes, int from, int to)
	{
		int size = to - from;
		if (size < 0)
		{
			throw new IllegalArgumentException(from + " > " + to);
		}
		byte[] data = new byte[size];
		// Copies what is available, leaving zeros past the end of the input.
		int resultSize = Math.min(rawBytes.length - from, size);
		System.arraycopy(rawBytes, from, data, 0, resultSize);
		return data;
	}


}
