/*
 * Opens a fresh log file in the app's logs directory, named from the current time in milliseconds,
 * and exposes a buffered writer over it; closing this object closes that writer and the file
 * beneath it.
 */
package com.github.kr328.clash.log;

import android.content.Context;

import com.github.kr328.clash.util.FilesKt;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class LogcatWriter implements AutoCloseable {
    public final BufferedWriter writer;

    public LogcatWriter(Context context) {
        try {
            File file = FilesKt.getLogsDir(context);
            // Example: a time of 42 ms gives the name clash-42.log, so constructions in different
            // milliseconds write separate files.
            String fileName = String.format("clash-%d.log", Long.valueOf(new Date().getTime()));

            File out = new File(file, fileName);
            BufferedWriter writer = new BufferedWriter(new FileWriter(out));
            this.writer = writer;
        } catch (IOException e) {
            // An IOException from opening the file escapes unwrapped although the constructor
            // declares no checked exception; sneakyThrow always throws, so its return value is
            // never used.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        this.writer.close();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
