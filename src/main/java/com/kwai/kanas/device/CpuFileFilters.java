package com.kwai.kanas.device;

import java.io.FileFilter;
import java.util.regex.Pattern;

final class CpuFileFilters {
    /**
     * Accepts the per-core entries cpu0, cpu1, ... of /sys/devices/system/cpu.
     */
    static final FileFilter CPU_CORE_FILTER = file -> Pattern.matches("cpu[0-9]+", file.getName());

    private CpuFileFilters() {
    }
}
