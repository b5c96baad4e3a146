/*
 * Empty model: the presenter reads the database directly.
 */
package com.zaldetra.jiduscanning.ui.home.History;

public class HistoryModel extends HistoryContact.M {
}
