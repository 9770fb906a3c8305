package com.jalvelio.news;

import java.util.ArrayList;
import java.util.List;

public class ItemFilter
{

	/**
	 * Returns the image URLs, in order, of items with a non-empty image URL.
	 */
	public static List<String> getNonEmptyTexts(List<NewsItem> items)
	{
		List<String> nonEmptyItems = new ArrayList<String>();
		int len = items.size();
		for (int i = 0; i < len; i++)
		{
			String itemStr = items.get(i).getImageUrl();
			if (itemStr != null && !itemStr.equals("") && itemStr.length() != 0)
			{
				nonEmptyItems.add(itemStr);
			}
		}
		return nonEmptyItems;
	}

	/**
	 * Returns items whose image URL is null or empty, in their original order.
	 */
	public static List<NewsItem> getBlankItems(List<NewsItem> items)
	{
		List<NewsItem> blankItems = new ArrayList<NewsItem>();
		int len = items.size();
		for (int i = 0; i < len; i++)
		{
			String itemStr = items.get(i).getImageUrl();
			NewsItem oneItem = items.get(i);
			if (oneItem != null && (itemStr == null || itemStr.length() == 0 || itemStr.equals("")))
			{
				blankItems.add(items.get(i));
			}
		}
		return blankItems;
	}

	/**
	 * Same selection and order as getBlankItems.
	 */
	public static List<NewsItem> getBlankItemList(List<NewsItem> items)
	{
		List<NewsItem> blankItems = new ArrayList<NewsItem>();
		int len = items.size();
		for (int i = 0; i < len; i++)
		{
			String itemStr = items.get(i).getImageUrl();
			NewsItem oneItem = items.get(i);
			if (oneItem != null && (itemStr == null || itemStr.length() == 0 || itemStr.equals("")))
			{
				blankItems.add(items.get(i));
			}
		}
		return blankItems;
	}

	/**
	 * Skips the first three items with an image URL, e.g. five such items give the fourth and fifth; fewer
	 * than four give an empty list.
	 */
	public static List<NewsItem> getItemsAfterThree(List<NewsItem> items)
	{
		List<NewsItem> itemsAfterThree = new ArrayList<NewsItem>();
		List<NewsItem> nonEmptyItems = ItemFilter.getNonEmptyItems(items);
		int size = nonEmptyItems.size();
		for (int i = 0; i + 3 < size; i++)
		{
			itemsAfterThree.add(nonEmptyItems.get(i + 3));
		}
		return itemsAfterThree;
	}


	/**
	 * Keeps items with a non-empty image URL, in their original order.
	 */
	public static List<NewsItem> getNonEmptyItems(List<NewsItem> items)
	{
		List<NewsItem> nonEmptyItems = new ArrayList<NewsItem>();
		int len = items.size();
		for (int i = 0; i < len; i++)
		{
			NewsItem oneItem = items.get(i);
			String imageUrl = oneItem.getImageUrl();
			if (imageUrl != null && !imageUrl.equals("") && imageUrl.length() != 0)
			{
				nonEmptyItems.add(oneItem);
			}
		}
		return nonEmptyItems;
	}

}
