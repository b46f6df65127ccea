/*
 * Thin static wrappers over Guava's Files char sink and source: the writer replaces the file's
 * contents with data, and the readers return the whole text or its lines in the given charset. I/O
 * failures propagate as IOException.
 */
package com.kwai.kanas.device;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    public static void writeStringToFile(File file, String data, Charset charset) throws IOException {
        Files.asCharSink(file, charset).write(data);
    }

    public static String readFileToString(File file, Charset charset) throws IOException {
        return Files.asCharSource(file, charset).read();
    }

    public static List<String> readLines(File file, Charset charset) throws IOException {
        return Files.asCharSource(file, charset).readLines();
    }
}
