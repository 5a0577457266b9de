/*
 * Writes captured log messages to a text file in the app cache and offers it through the system
 * share chooser. shareMessages creates the shared_logs directory. It then writes a capture header
 * and one formatted line per message through a LogcatFilter wrapping the file writer, and closes
 * both. Finally it calls shareFile, which turns the file into a FileProvider content URI and
 * starts a chooser with read permission granted.
 */
package com.github.kr328.clash.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.crowvpn.app.R;
import com.github.kr328.clash.core.model.LogMessage;
import com.github.kr328.clash.design.util.I18nKt;
import com.github.kr328.clash.log.LogcatFilter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Capture runtime log lines and send them through Android's share sheet.
 *
 * Files are shared as content:// URIs through FileProvider.
 */
public abstract class LogShareHelper {
    /**
     * Open Android share chooser with the given log file.
     *
     * @return true if a chooser was launched, false if the file does not exist.
     */
    public static boolean shareFile(Context context, File file) {
        if (!file.exists()) return false;

        File targetFile = file;
        // The authority is the package name plus .fileprovider, so it must match the provider
        // declared for this app.
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileprovider",
                targetFile
        );

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(
                intent,
                context.getString(R.string.crow_settings_send_logs)
        );
        context.startActivity(chooser);
        return true;
    }

    /**
     * Write [messages] to a file in the cache directory then launch the share chooser.
     */
    public static void shareMessages(Context context, String baseName,
                                     Date captureTime,
                                     ArrayList<LogMessage> messages)
            throws IOException {
        File dir = kotlin.io.FilesKt.resolve(context.getCacheDir(), "shared_logs");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // An existing file with the same baseName is overwritten, because FileWriter truncates by
        // default.
        File file = kotlin.io.FilesKt.resolve(dir, baseName);

        // Both resources are closed before shareFile runs, so the file is complete when the
        // chooser opens.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file));
             LogcatFilter logcat = new LogcatFilter(writer, context)) {
            Context filterContext = logcat.context;
            logcat.append("# Capture on ".concat(I18nKt.format(captureTime, filterContext, true)))
                  .append('\n');
            for (LogMessage m : messages) {
                logcat.append(
                        String.format("%12s %7s: %s",
                                I18nKt.format(m.time, filterContext, false),
                                m.level.name(),
                                m.message))
                        .append('\n');
            }
        }

        shareFile(context, file);
    }
}
