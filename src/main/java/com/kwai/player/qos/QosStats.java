/*
 * Holds one snapshot of playback quality figures, built by fromBundle from an Android Bundle whose
 * keys are the public KEY_ constants. Each field pairs with one key: buffer sizes and times, total
 * data sizes, audio and video delays, first-screen stage timings, dropped durations, encoder and
 * host strings, read position and byte counts, and peer versus CDN download bytes. The fields are
 * public and mutable, so a snapshot is read directly after it is built.
 */
package com.kwai.player.qos;

import android.os.Bundle;

public final class QosStats {
    /**
     * Key strings must match exactly what the producer of the Bundle uses; renaming one makes
     * fromBundle quietly read the default instead.
     */
    public static final String KEY_AUDIO_BUFFER_BYTE = "audio_buffer_byte";
    public static final String KEY_AUDIO_BUFFER_TIME = "audio_buffer_time";
    public static final String KEY_AUDIO_TOTAL_DATA_SIZE = "audio_total_data_size";
    public static final String KEY_VIDEO_BUFFER_BYTE = "video_buffer_byte";
    public static final String KEY_VIDEO_BUFFER_TIME = "video_buffer_time";
    public static final String KEY_VIDEO_TOTAL_DATA_SIZE = "video_total_data_size";
    public static final String KEY_TOTAL_DATA_BYTES = "total_data_bytes";

    public static final String KEY_AUDIO_DELAY = "audio_delay";
    public static final String KEY_VIDEO_DELAY_RECV = "video_delay_recv";
    public static final String KEY_VIDEO_DELAY_BEF_DEC = "video_delay_bef_dec";
    public static final String KEY_VIDEO_DELAY_AFT_DEC = "video_delay_aft_dec";
    public static final String KEY_VIDEO_DELAY_RENDER = "video_delay_render";

    /**
     * First-screen keys, one per stage of the first-frame timeline; all are read as int.
     */
    public static final String KEY_FST_TOTAL = "fst_total";
    public static final String KEY_FST_DNS_ANALYZE = "fst_dns_analyze";
    public static final String KEY_FST_HTTP_CONNECT = "fst_http_connect";
    public static final String KEY_FST_HTTP_FIRST_DATA = "fst_http_first_data";
    public static final String KEY_FST_INPUT_OPEN = "fst_input_open";
    public static final String KEY_FST_STREAM_FIND = "fst_stream_find";
    public static final String KEY_FST_CODEC_OPEN = "fst_codec_open";
    public static final String KEY_FST_ALL_PREPARED = "fst_all_prepared";
    public static final String KEY_FST_WAIT_FOR_PLAY = "fst_wait_for_play";
    public static final String KEY_FST_VIDEO_PKT_RECV = "fst_video_pkt_recv";
    public static final String KEY_FST_VIDEO_PRE_DEC = "fst_video_pre_dec";
    public static final String KEY_FST_VIDEO_DEC = "fst_video_dec";
    public static final String KEY_FST_VIDEO_RENDER = "fst_video_render";
    public static final String KEY_FST_DROPPED_DURATION = "fst_dropped_duration";
    public static final String KEY_DROPPED_DURATION = "dropped_duration";
    public static final String KEY_HOST_INFO = "host_info";
    public static final String KEY_VENC_INIT = "venc_init";
    public static final String KEY_AENC_INIT = "aenc_init";
    public static final String KEY_VENC_DYNAMIC = "venc_dynamic";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_CURRENT_READ_URI = "current_read_uri";
    public static final String KEY_CACHED_BYTES = "cached_bytes";
    public static final String KEY_TOTAL_BYTES = "total_bytes";
    public static final String KEY_REOPEN_CNT_BY_SEEK = "reopen_cnt_by_seek";
    public static final String KEY_LIVE_ADAPTIVE_REP_SWITCH_CNT = "live_adaptive_rep_switch_cnt";
    public static final String KEY_LIVE_NATIVE_P2SP_ENABLED = "live_native_p2sp_enabled";

    /**
     * Download bytes split by source, both read as long.
     */
    public static final String KEY_P2SP_DOWNLOAD_BYTES = "p2sp_download_bytes";
    public static final String KEY_CDN_DOWNLOAD_BYTES = "cdn_download_bytes";

    /**
     * Numeric fields start at 0, matching the defaults fromBundle uses when a key is absent.
     */
    public int audioBufferByteLength = 0;
    public int audioBufferTimeLength = 0;
    public long audioTotalDataSize = 0;

    public int videoBufferByteLength = 0;
    public int videoBufferTimeLength = 0;
    public long videoTotalDataSize = 0;

    public long totalDataSize = 0;

    public int audioDelay = 0;
    public int videoDelayRecv = 0;
    public int videoDelayBefDec = 0;
    public int videoDelayAftDec = 0;
    public int videoDelayRender = 0;

    public int firstScreenTotal = 0;
    public int firstScreenDnsAnalyze = 0;
    public int firstScreenHttpConnect = 0;
    public int firstScreenHttpFirstData = 0;
    public int firstScreenInputOpen = 0;
    public int firstScreenStreamFind = 0;
    public int firstScreenCodecOpen = 0;
    /**
     * No initializer, so these int fields also start at 0 as Java defaults.
     */
    public int firstScreenAllPrepared;
    public int firstScreenWaitForPlay;
    public int firstScreenVideoPktRecv = 0;
    public int firstScreenVideoPreDec = 0;
    public int firstScreenVideoDec = 0;
    public int firstScreenVideoRender = 0;
    public int firstScreenTimeDroppedDuration;  // 首屏丢帧时长
    public int totalDroppedDuration; // 总的掉帧时长

    /**
     * Starts empty, but fromBundle replaces it with getString, which gives null when the key is
     * absent.
     */
    public String hostInfo = "";

    public String vencInit = "";
    /**
     * Starts null, unlike its neighbours.
     */
    public String aencInit;
    public String vencDynamic = "";

    public String comment;

    /**
     * Read position and byte counts come straight from the bundle; no ratio is computed here.
     */
    public String currentReadUri;
    public long cachedBytes;
    public long totalBytes;

    public int reopenCntBySeek;

    public int repSwitchCnt = 0;
    public boolean liveNativeP2spEnabled = false;
    public long p2spDownloadBytes = 0;
    public long cdnDownloadBytes = 0;

    /**
     * Returns null for a null bundle; otherwise every field is read, with absent keys giving 0,
     * false or null. Typed getters must match how each value was put: reading an int-stored value
     * with getLong yields the default 0 instead of throwing.
     */
    public static QosStats fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        QosStats stats = new QosStats();

        stats.audioBufferByteLength = bundle.getInt(KEY_AUDIO_BUFFER_BYTE, 0);
        stats.audioBufferTimeLength = bundle.getInt(KEY_AUDIO_BUFFER_TIME, 0);
        // Sizes are read as long, so the producer must store them as long values.
        stats.audioTotalDataSize = bundle.getLong(KEY_AUDIO_TOTAL_DATA_SIZE, 0);

        stats.videoBufferByteLength = bundle.getInt(KEY_VIDEO_BUFFER_BYTE, 0);
        stats.videoBufferTimeLength = bundle.getInt(KEY_VIDEO_BUFFER_TIME, 0);
        stats.videoTotalDataSize = bundle.getLong(KEY_VIDEO_TOTAL_DATA_SIZE, 0);

        stats.totalDataSize = bundle.getLong(KEY_TOTAL_DATA_BYTES, 0);

        stats.audioDelay = bundle.getInt(KEY_AUDIO_DELAY, 0);
        stats.videoDelayRecv = bundle.getInt(KEY_VIDEO_DELAY_RECV, 0);
        stats.videoDelayBefDec = bundle.getInt(KEY_VIDEO_DELAY_BEF_DEC, 0);
        stats.videoDelayAftDec = bundle.getInt(KEY_VIDEO_DELAY_AFT_DEC, 0);
        stats.videoDelayRender = bundle.getInt(KEY_VIDEO_DELAY_RENDER, 0);

        stats.firstScreenTotal = bundle.getInt(KEY_FST_TOTAL, 0);
        stats.firstScreenDnsAnalyze = bundle.getInt(KEY_FST_DNS_ANALYZE, 0);
        stats.firstScreenHttpConnect = bundle.getInt(KEY_FST_HTTP_CONNECT, 0);
        stats.firstScreenHttpFirstData = bundle.getInt(KEY_FST_HTTP_FIRST_DATA, 0);
        stats.firstScreenInputOpen = bundle.getInt(KEY_FST_INPUT_OPEN, 0);
        stats.firstScreenStreamFind = bundle.getInt(KEY_FST_STREAM_FIND, 0);
        stats.firstScreenCodecOpen = bundle.getInt(KEY_FST_CODEC_OPEN, 0);
        stats.firstScreenAllPrepared = bundle.getInt(KEY_FST_ALL_PREPARED, 0);
        stats.firstScreenWaitForPlay = bundle.getInt(KEY_FST_WAIT_FOR_PLAY, 0);
        stats.firstScreenVideoPktRecv = bundle.getInt(KEY_FST_VIDEO_PKT_RECV, 0);
        stats.firstScreenVideoPreDec = bundle.getInt(KEY_FST_VIDEO_PRE_DEC, 0);
        stats.firstScreenVideoDec = bundle.getInt(KEY_FST_VIDEO_DEC, 0);
        stats.firstScreenVideoRender = bundle.getInt(KEY_FST_VIDEO_RENDER, 0);
        stats.firstScreenTimeDroppedDuration = bundle.getInt(KEY_FST_DROPPED_DURATION, 0);
        stats.totalDroppedDuration = bundle.getInt(KEY_DROPPED_DURATION, 0);

        stats.hostInfo = bundle.getString(KEY_HOST_INFO);

        stats.vencInit = bundle.getString(KEY_VENC_INIT);
        stats.aencInit = bundle.getString(KEY_AENC_INIT);
        stats.vencDynamic = bundle.getString(KEY_VENC_DYNAMIC);

        stats.comment = bundle.getString(KEY_COMMENT);

        stats.currentReadUri = bundle.getString(KEY_CURRENT_READ_URI);
        stats.cachedBytes = bundle.getLong(KEY_CACHED_BYTES, 0);
        stats.totalBytes = bundle.getLong(KEY_TOTAL_BYTES, 0);

        // The one-argument getInt also returns 0 when the key is absent, the same as the default
        // used elsewhere.
        stats.reopenCntBySeek = bundle.getInt(KEY_REOPEN_CNT_BY_SEEK);

        stats.repSwitchCnt = bundle.getInt(KEY_LIVE_ADAPTIVE_REP_SWITCH_CNT);

        // The flag travels as an int; any nonzero value, for example 1 or -1, means enabled.
        stats.liveNativeP2spEnabled = bundle.getInt(KEY_LIVE_NATIVE_P2SP_ENABLED, 0) != 0;
        stats.p2spDownloadBytes = bundle.getLong(KEY_P2SP_DOWNLOAD_BYTES, 0);
        stats.cdnDownloadBytes = bundle.getLong(KEY_CDN_DOWNLOAD_BYTES, 0);

        return stats;
    }
}
