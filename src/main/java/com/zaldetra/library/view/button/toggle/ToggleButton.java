package com.zaldetra.library.view.button.toggle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An on/off switch: each tap flips it, and it reads ON on green or OFF on grey.
 */
public class ToggleButton extends AppCompatTextView {
    private boolean open;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> setOpen(!open));
        setOpen(false);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        setText(open ? "ON" : "OFF");
        setTextColor(Color.WHITE);
        setBackgroundColor(open ? 0xFF2E7D32 : 0xFF757575);
    }
}
