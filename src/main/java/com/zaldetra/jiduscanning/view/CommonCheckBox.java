package com.zaldetra.jiduscanning.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldetra.jiduscanning.R;

/**
 * A check box driven by the view's selected state: callers setSelected / isSelected it, and the
 * background shows the state. It may carry a label like any TextView.
 */
public class CommonCheckBox extends AppCompatTextView {

    public CommonCheckBox(Context context) {
        this(context, null);
    }

    public CommonCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.selector_common_check_box);
        }
    }
}
