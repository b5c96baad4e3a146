package com.wyt.searchbox.custom;

/**
 * Stand-in for the searchbox library (not served): the listener that the search box calls with
 * the typed keyword.
 */
public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);
}
