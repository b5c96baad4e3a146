/*
 * A long press, or ACTION_DOWN in TOUCH mode, sets dragPosition on an item that is not fixed. Each
 * later move into another item that is not fixed reports the move from dragPosition to that item,
 * and the drag follows it. The release is passed on as a cancel, so the drag ends without a click.
 * NONE mode never drags.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;

/**
 * Replacement for HandyGridView (not served): a GridView whose items can be dragged onto one
 * another, picked up by a long press (LONG_PRESS) or at once (TOUCH). Each time the finger
 * enters another item, an adapter that is an OnItemMovedListener is told the move and the grid
 * redraws.
 */
public class HandyGridView extends GridView {

    public enum MODE {TOUCH, LONG_PRESS, NONE}

    private MODE mode = MODE.LONG_PRESS;
    private OnItemMovedListener moveListener;
    private int dragPosition = INVALID_POSITION;

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> mode == MODE.LONG_PRESS && startDrag(position));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        moveListener = adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    private boolean startDrag(int position) {
        if (moveListener == null || position == INVALID_POSITION || moveListener.isFixed(position)) {
            return false;
        }
        dragPosition = position;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == MODE.TOUCH) {
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition == INVALID_POSITION) {
                    break;
                }
                if (position != INVALID_POSITION && position != dragPosition && !moveListener.isFixed(position)) {
                    moveListener.onItemMoved(dragPosition, position);
                    dragPosition = position;
                    invalidateViews();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition != INVALID_POSITION) {
                    dragPosition = INVALID_POSITION;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
