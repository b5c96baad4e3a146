package com.zaldetra.jiduscanning.ui.adapter.data;

/**
 * One saved record as a row of MainAdapter; the screens only hand it on.
 */
public class RecordData {
}
