/*
 * List adapter keeping NewsItem rows in an in-memory list. Every mutator changes that list and
 * then calls notifyDataSetChanged so the ListView redraws. getView fills one NewItemView either
 * from the item's image set or from its text fields.
 */
package com.jalvelio.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvelio.quicknews.view.NewItemView;
import com.jalvelio.quicknews.view.NewItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a news list: a three-image row for items with an image set, else a title row with its
 * thumbnail. The add methods append; the clear methods empty the list.
 */
public class NewsAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsItem> items = new ArrayList<NewsItem>();

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<NewsItem> newItems) {
        // notifyDataSetChanged must follow every change to items, or the ListView can read a stale
        // count.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void update(List<NewsItem> newItems) {
        addItems(newItems);
    }

    /**
     * Appends like addItems, and rows already present stay, so replacing the list needs clear()
     * first.
     */
    public void setItems(List<NewsItem> newItems) {
        addItems(newItems);
    }

    public void setData(List<NewsItem> newItems) {
        addItems(newItems);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void reset() {
        clear();
    }

    public void clearAll() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across clear() or reordering.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks items with a non-null image set and 0 marks the rest, matching the count of
        // 2 from getViewTypeCount.
        return items.get(position).getImages() != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled NewItemView is reused whatever type it was built for, since both row kinds
        // are the same class; otherwise a new one is built.
        NewItemView row = convertView instanceof NewItemView
                ? (NewItemView) convertView : NewItemView_.build(context);
        NewsItem item = items.get(position);
        if (item.getImages() != null) {
            row.setImages(item);
        } else {
            row.setTexts(item.getTitle(), item.getSource(), item.getImageUrl(), item.getSource(),
                    item.getAdFlag(), item.getPublishTime());
        }
        return row;
    }
}
