/*
 * Lists Word suggestions in the framework's two-line row. It also holds the static bind helper
 * that BookMarkAdapter uses, so both lists fill their rows the same way.
 */
package com.gardavan.app.ecdict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardavan.app.ecdict.model.Word;

import java.util.List;

/**
 * A row shows the word and its translation.
 */
public class SuggestWordsAdapter extends ArrayAdapter<Word> {

    public SuggestWordsAdapter(Context context, List<Word> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Word w = getItem(position);
        // Type 0 puts nameCh on the second line and any other type puts nameEn there. For example,
        // a type 0 "apple" shows its Chinese text under the word.
        return bind(super.getView(position, convertView, parent), w.getName(),
                w.getType() == 0 ? w.getNameCh() : w.getNameEn());
    }

    /** Puts the two texts into the framework's two-line row. */
    static View bind(View row, String text, String translation) {
        ((TextView) row.findViewById(android.R.id.text1)).setText(text);
        ((TextView) row.findViewById(android.R.id.text2)).setText(translation);
        return row;
    }
}
