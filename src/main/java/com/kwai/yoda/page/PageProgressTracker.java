/*
 * Tracks a page's load progress as a list of appended ProgressRecord entries, plus a start time
 * that callers set and read.
 */
package com.kwai.yoda.page;

import com.kwai.yoda.bridge.PageLoadReport;

import java.util.List;

public interface PageProgressTracker
{
    void appendProgressRecord(final PageLoadReport.ProgressRecord record);
    
    long getPageStartTime();
    
    List<PageLoadReport.ProgressRecord> getProgressRecords();
    
    void setPageStartTime(final long startTime);
}
