package com.zaldetra.jiduscanning.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The language names of the result screen's two spinners (recognition and translation).
 */
public class TLAdapter extends ArrayAdapter<String> {

    public TLAdapter(Context context, List<String> languages) {
        super(context, android.R.layout.simple_spinner_item, languages);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
