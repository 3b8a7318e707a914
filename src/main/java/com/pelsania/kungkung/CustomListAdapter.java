/*
 * An ArrayAdapter of strings that adds no behaviour of its own, passing the context, item layout
 * and list straight to ArrayAdapter.
 */
package com.pelsania.kungkung;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 주소 자동완성 목록
 */
public class CustomListAdapter extends ArrayAdapter<String> {

    public CustomListAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }
}
