/*
 * Builds a time-weighted histogram of buffer levels: each recordSample call reads the provider's
 * current audio and video cached durations and adds the given elapsed time to the range holding
 * each value. Each bound is a range's inclusive lower edge, the next bound is its exclusive upper
 * edge, and the last range has no top; the labels show the same edges divided by 1000. Totals keep
 * growing until clear resets them, and toAudioJson and toVideoJson turn them into label-to-total
 * JSON objects.
 */
package com.kwai.player.qos;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheDurationHistogram {
    private final static boolean VERBOSE = false;
    private final static String TAG = "MetricMonitor";

    /**
     * Source of both cached durations; it is read on every sample, so it must be non-null before
     * recordSample runs.
     */
    private CachedDurationProvider player;

    public static String[] audioRangeLabels = new String[]{"0~2", "2~4", "4~5", "5+"};
    /**
     * Ascending lower edges, one per label at the same index; the count arrays are sized from the
     * labels, so labels and bounds must stay the same length.
     */
    public static int[] audioRangeBounds = new int[]{0, 2000, 4000, 5000};

    public static String[] videoRangeLabels = new String[]{"0~2", "2~4", "4~5", "5+"};
    public static int[] videoRangeBounds = new int[]{0, 2000, 4000, 5000};

    /**
     * Accumulated elapsed time per range, indexed like the labels and bounds.
     */
    private long[] audioDurationCounts = new long[audioRangeLabels.length];
    private long[] videoDurationCounts = new long[videoRangeLabels.length];

    public CacheDurationHistogram(CachedDurationProvider player) {
        this.player = player;
    }

    private void addVideoSample(long elapsedMills) {
        long cachedDuration = player.getVideoCachedDuration();
        for (int i = 0; i < videoRangeBounds.length; i++) {
            if (cachedDuration >= videoRangeBounds[i]) {
                if (i == videoRangeBounds.length - 1) {
                    // the last range
                    videoDurationCounts[i] += elapsedMills;
                    return;
                } else if (cachedDuration < videoRangeBounds[i + 1]) {
                    videoDurationCounts[i] += elapsedMills;
                    return;
                } else {
                    // continue
                }
            }
        }
    }

    private void addAudioSample(long elapsedMills) {
        long cachedDuration = player.getAudioCachedDuration();
        for (int i = 0; i < audioRangeBounds.length; i++) {
            if (cachedDuration >= audioRangeBounds[i]) {
                if (i == audioRangeBounds.length - 1) {
                    // the last range
                    audioDurationCounts[i] += elapsedMills;
                    return;
                } else if (cachedDuration < audioRangeBounds[i + 1]) {
                    audioDurationCounts[i] += elapsedMills;
                    return;
                } else {
                    // continue
                }
            }
        }
    }

    /**
     * Loops by bound length but writes the count arrays, which holds only while bounds and labels
     * have equal length.
     */
    public final void clear() {
        for (int i = 0; i < videoRangeBounds.length; i++) {
            videoDurationCounts[i] = 0;
        }
        for (int i = 0; i < audioRangeBounds.length; i++) {
            audioDurationCounts[i] = 0;
        }
    }

    private JSONObject toAudioJson() {
        JSONObject root = new JSONObject();
        try {
            for (int i = 0; i < audioDurationCounts.length; i++) {
                // Each label becomes a key whose value is that range's total narrowed to int.
                root.put(audioRangeLabels[i], (int) audioDurationCounts[i]);
            }
        } catch (JSONException e) {
            // will not happen
            e.printStackTrace();
        }

        return root;
    }

    private JSONObject toVideoJson() {
        JSONObject rootCache = new JSONObject();
        try {
            for (int i = 0; i < videoDurationCounts.length; i++) {
                rootCache.put(videoRangeLabels[i], (int) videoDurationCounts[i]);
            }
        } catch (JSONException e) {
            // will not happen
            e.printStackTrace();
        }

        return rootCache;
    }

    /**
     * Both media are bucketed by scanning up from the lowest edge and stopping at the first range
     * whose upper edge lies above the value. Example: 4500 is at least 0 and 2000 but not under
     * 2000 or 4000, so it lands at index 2, the 4~5 range; 7000 reaches the last index and lands
     * in 5+. A negative value matches no edge, so that sample adds nothing.
     */
    public final void recordSample(long elapsedMills) {
        long cachedDuration = player.getAudioCachedDuration();

        for (int i = 0; i < audioRangeBounds.length; i++) {
            if (cachedDuration >= audioRangeBounds[i]) {
                if (i == audioRangeBounds.length - 1) {
                    // the last range
                    audioDurationCounts[i] += elapsedMills;
                    break;
                } else if (cachedDuration < audioRangeBounds[i + 1]) {
                    audioDurationCounts[i] += elapsedMills;
                    break;
                } else {
                    // continue
                }
            }
        }

        cachedDuration = player.getVideoCachedDuration();

        // 缓存采样
        for (int i = 0; i < videoRangeBounds.length; i++) {
            if (cachedDuration >= videoRangeBounds[i]) {
                if (i == videoRangeBounds.length - 1) {
                    // the last range
                    videoDurationCounts[i] += elapsedMills;
                    break;
                } else if (cachedDuration < videoRangeBounds[i + 1]) {
                    videoDurationCounts[i] += elapsedMills;
                    break;
                } else {
                    // continue
                }
            }
        }
    }
}
