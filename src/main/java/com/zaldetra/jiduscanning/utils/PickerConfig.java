package com.zaldetra.jiduscanning.utils;

/**
 * Settings of the album tab's picker: how many images may be selected at once (as many as the
 * app's other album picker takes).
 */
public class PickerConfig {
    private static final PickerConfig INSTANCE = new PickerConfig();
    private int max_selected_pic = 50;

    public static PickerConfig getInstance() {
        return INSTANCE;
    }

    public int getMax_selected_pic() {
        return max_selected_pic;
    }
}
