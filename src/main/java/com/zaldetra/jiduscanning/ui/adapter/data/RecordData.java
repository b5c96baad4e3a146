package com.zaldetra.jiduscanning.ui.adapter.data;

import com.zaldetra.jiduscanning.enums.Enums;

/**
 * One saved record as a list row shows it: name, date and file type.
 */
public class RecordData {
    public String name;
    public long date;
    public Enums.FileType fileType;
}
