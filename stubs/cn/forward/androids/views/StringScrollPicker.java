/*
 * setData removes all old items, adds one TextView per entry and marks entry 0 without calling the
 * listener. A tap marks that entry, then reports its index if a listener is set.
 */
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Replacement for the Androids library's StringScrollPicker (not served): a horizontal row of
 * the given strings; tapping one selects it (shown yellow, the rest white) and reports it.
 */
public class StringScrollPicker extends LinearLayout {

    public interface OnSelectedListener {
        void onSelected(StringScrollPicker view, int position);
    }

    private OnSelectedListener listener;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setData(List<? extends CharSequence> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(data.get(i));
            item.setPadding(24, 8, 24, 8);
            int position = i;
            item.setOnClickListener(v -> select(position));
            addView(item);
        }
        paint(0);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        paint(position);
        if (listener != null) {
            listener.onSelected(this, position);
        }
    }

    private void paint(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.YELLOW : Color.WHITE);
        }
    }
}
