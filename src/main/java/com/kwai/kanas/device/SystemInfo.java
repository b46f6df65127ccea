/*
 * Reads device state: RAM and storage sizes, CPU core count and load, media volume, screen
 * brightness, the Android ID and whether this is the app's main process. Values come from system
 * services, Settings and files under /proc and /sys, and most failures are swallowed, so callers
 * get 0, "" or null instead of an exception. The Android ID and process name are cached in static
 * fields after the first successful lookup, and isMainProcess relies on getProcessName to fill
 * both processName and mainProcess.
 */
package com.kwai.kanas.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

public final class SystemInfo {

    /**
     * @return 返回当前设备总的物理内存数（RAM），单位：byte
     */
    private static long getTotalMemory(Context context) {
        // /proc/meminfo reports kB, hence the shift to bytes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
            long totalMemory = memoryInfo != null ? memoryInfo.totalMem : 0;
            // Falls back to /proc/meminfo when the service is missing or reports 0; e.g. MemTotal
            // 2048000 kB becomes 2048000 << 10 = 2097152000 bytes.
            return totalMemory != 0 ? totalMemory : getMemTotalFromProc() << 10;
        } else {
            // MemoryInfo has no totalMem before API 16, so only /proc/meminfo is used there.
            return getMemTotalFromProc() << 10;
        }
    }

    public static long getMemTotalFromProc() {
        try {
            File file = new File("/proc/meminfo");
            List<String> lines = FileUtils.readLines(file, Constants.DEFAULT_CHARSET);
            for (String line : lines) {
                if (line.contains("MemTotal")) {
                    // A line such as "MemTotal:  2048000 kB" splits into three tokens and the
                    // second is the value; a line with fewer than three tokens is read as 0.
                    String[] split = line.split("\\s+");
                    String mem = split.length > 2 ? split[1] : null;
                    if (StringUtils.isEmpty(mem)) {
                        mem = "0";
                    }
                    return Long.valueOf(mem);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        // Reached when the file can't be read, has no MemTotal line, or holds a non-numeric value
        // (that parse error is caught above).
        return 0L;
    }

    /**
     * 获取设备内存大小
     */
    @RequiresApi(16)
    private static long getMemInfoTotal(Context context) {
        // totalMem needs API 16, hence the annotation; a missing service gives 0.
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.totalMem : 0;
    }

    /**
     * 返回当前设备可用内存，单位：byte
     */
    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.availMem : 0;
    }

    @Nullable
    static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    public static int getCpuCount() {
        File dir = null;
        try {
            dir = new File("/sys/devices/system/cpu/");
            // Counts the entries in the cpu sysfs directory that CpuFileFilters.CPU_CORE_FILTER
            // accepts; listFiles returns null on an I/O error, and then the JVM's processor count
            // is used.
            File[] files =  dir.listFiles(CpuFileFilters.CPU_CORE_FILTER);
            if (files != null) {
                return files.length;
            }
        } catch (Exception e) {
            // Return the number of cores given by getRuntime, as a best effort in the case that the
            // output from 'dir' was not expected.
            return Runtime.getRuntime().availableProcessors();
        }
        return Runtime.getRuntime().availableProcessors();
    }

    private static boolean isCpuCoreName(File f) {
        // Matches "cpu" followed by one or more digits: "cpu0" and "cpu12" match, "cpufreq" does
        // not.
        return Pattern.matches("cpu[0-9]+", f.getName());
    }

    private static float sampleCpuUsage() {
        // Reads the first line of /proc/stat twice, 100 ms apart. Token 4 feeds one counter and
        // tokens 1, 2, 3, 6, 7 and 8 are summed into the other; the result is the sum's growth
        // divided by both growths together. E.g. token 4 +70 and the sum +30 give 30 / 100 =
        // 0.300.
        try (RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r")) {
            final List<Integer> availableCpuIndex = Preconditions.listOf(1, 2, 3, 6, 7, 8);

            String load = StringUtils.nullToEmpty(reader.readLine());

            String[] toks = load.split(" +");

            BigInteger iTotal1 = new BigInteger(toks[4]);
            BigInteger cpuTotal1 = BigInteger.ZERO;
            for (int i : availableCpuIndex) {
                cpuTotal1 = cpuTotal1.add(new BigInteger(toks[i]));
            }

            try {
                // An interrupt only ends the wait early; the second reading is still taken.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }

            // Rewinds so the first line is read again after the pause.
            reader.seek(0);
            load = StringUtils.nullToEmpty(reader.readLine());

            toks = load.split(" +");
            BigInteger iTotal2 = new BigInteger(toks[4]);
            BigInteger cpuTotal2 = BigInteger.ZERO;
            for (int i : availableCpuIndex) {
                cpuTotal2 = cpuTotal2.add(new BigInteger(toks[i]));
            }

            final BigInteger iDiff = iTotal2.subtract(iTotal1);
            final BigInteger cpuDiff = cpuTotal2.subtract(cpuTotal1);
            final BigInteger iTotals = iDiff.add(cpuDiff);

            // divided by zero
            if (iTotals.compareTo(BigInteger.ZERO) <= 0) {
                return 0f;
            }

            final BigDecimal iTotalsDecimal = new BigDecimal(iTotals);
            final BigDecimal cpuDiffDecimal = new BigDecimal(cpuDiff);

            // Rounded HALF_EVEN to three places, so 1/3 gives 0.333.
            return cpuDiffDecimal.divide(iTotalsDecimal, 3, RoundingMode.HALF_EVEN).floatValue();
        } catch (IOException e) {
        }

        return 0f;
    }

    @WorkerThread
    public static float getCpuUsage() {
        float usage = 0F;

        // Takes up to five samples of about 100 ms each, so a call can block for about half a
        // second; the first value in (0, 1] is returned.
        for (int i = 0; i < 5; i++) {
            usage = sampleCpuUsage();
            // out of bounds
            if (usage > 1.0 || usage <= 0) {
                continue;
            }

            return usage;
        }

        // assign 1.0 for large cpu usage
        if (usage > 1.0) {
            return 1.0f;
        }

        // Reached only when the fifth sample was 0 or below, whatever the earlier ones were.
        return 0f;
    }

    /**
     * 获取音量占比
     */
    public static float getVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0f;
        }

        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume == 0) {
                return 0f;
            } else {
                // 1f forces float division: volume 7 of a maximum 15 gives about 0.467, where int
                // division would give 0.
                return 1f * currentVolume / maxVolume;
            }
        } catch (NullPointerException e) {
            return 0f;
        }
    }

    /**
     * 返回当前屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        int value = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            // Raw SCREEN_BRIGHTNESS value, not scaled; if the setting is absent, the stack trace
            // is printed and 0 is returned.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 返回当前ROM空间的总量，单位：byte
     */
    private static long getDataTotalBytes() {
        return getTotalBytes(Environment.getDataDirectory());
    }

    /**
     * 返回当前ROM可用空间，单位：byte
     */
    private static long getDataAvailableBytes() {
        return getAvailableBytes(Environment.getDataDirectory());
    }

    /**
     * 获取指定的分区总内存，单位 bytes
     */
    public static long getTotalBytes(File path) {
        try {
            final StatFs fs = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Before API 18 the getters return int, so one factor is widened to long first;
                // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, beyond int range.
                return (long) fs.getBlockSize() * fs.getBlockCount();
            } else {
                return fs.getBlockSizeLong() * fs.getBlockCountLong();
            }
        } catch (IllegalArgumentException e) {
        }
        // StatFs throws IllegalArgumentException for an invalid path, which ends here as 0.
        return 0;
    }

    /**
     * 获取指定的分区可用内存，单位 bytes
     */
    public static long getAvailableBytes(File path) {
        try {
            final StatFs fs = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Same widening as getTotalBytes, applied to the available block count.
                return (long) fs.getBlockSize() * fs.getAvailableBlocks();
            } else {
                return fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
            }
        } catch (IllegalArgumentException e) {
        }
        return 0;
    }

    /************************************** Device IDs data *******************************************/

    // store in memory
    private static String androidId;

    @SuppressLint("HardwareIds")
    @NonNull
    public static String getAndroidId(Context context) {
        // Only a null cache triggers a lookup, so a failed or null read is retried on the next
        // call, while any value found, even "", is kept.
        if (androidId == null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return StringUtils.nullToEmpty(androidId);
    }

    private static String processName;
    private static boolean mainProcess;

    private static synchronized String getProcessName(@NonNull Context context) {
        // A cached non-empty name is returned at once; null or "" leads to a new lookup.
        if (!StringUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcss : runningAppProcesses) {
                    // Matches on this process's pid; mainProcess becomes true only when the name
                    // equals the package name, e.g. "com.example.app" but not
                    // "com.example.app:push".
                    if (appProcss.pid == pid) {
                        processName = appProcss.processName;
                        if (!StringUtils.isEmpty(processName)) {
                            mainProcess = processName.equals(context.getPackageName());
                        }
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }

        // No matching entry, or an exception, leaves processName unset, so the next call retries.
        return null;
    }

    /**
     * Both methods lock on SystemInfo.class, so this read can't interleave with another thread's
     * lookup; mainProcess stays false whenever no name could be resolved.
     */
    public static synchronized boolean isMainProcess(@NonNull Context context) {
        if (StringUtils.isEmpty(processName)) {
            getProcessName(context);
        }

        return mainProcess;
    }

    private static boolean isCpuCoreFile(File f) {
        // Same "cpu"-plus-digits test as isCpuCoreName.
        return Pattern.matches("cpu[0-9]+", f.getName());
    }

}
