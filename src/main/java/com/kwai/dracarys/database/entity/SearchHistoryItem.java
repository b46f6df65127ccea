package com.kwai.dracarys.database.entity;

/**
 * One search history entry: the query as typed. SearchManager keeps one row per distinct content.
 */
public class SearchHistoryItem {
    public String content;
}
