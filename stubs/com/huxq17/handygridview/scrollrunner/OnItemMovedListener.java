package com.huxq17.handygridview.scrollrunner;

/**
 * Replacement for HandyGridView's move listener (not served): the grid's adapter implements it
 * to reorder its items when one is dragged onto another.
 */
public interface OnItemMovedListener {
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * A fixed item can neither be dragged nor be dropped on.
     */
    boolean isFixed(int position);
}
