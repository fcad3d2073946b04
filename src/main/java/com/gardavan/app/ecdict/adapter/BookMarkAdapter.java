/*
 * Lists BookMark objects in the framework's two-line row, filling it through
 * SuggestWordsAdapter.bind.
 */
package com.gardavan.app.ecdict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.gardavan.app.ecdict.model.BookMark;

import java.util.List;

/**
 * A row shows the bookmarked word and its translation.
 */
public class BookMarkAdapter extends ArrayAdapter<BookMark> {

    public BookMarkAdapter(Context context, List<BookMark> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookMark b = getItem(position);
        // super.getView inflates or recycles the row and puts toString into text1; bind then
        // overwrites both lines with the word and its translation.
        return SuggestWordsAdapter.bind(super.getView(position, convertView, parent),
                b.getOriginal(), b.getTranslation());
    }
}
