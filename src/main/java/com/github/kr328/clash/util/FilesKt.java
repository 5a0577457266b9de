/*
 * Resolves two app-private directories: clash under internal files storage and logs under the
 * cache directory. Neither is created here.
 */
package com.github.kr328.clash.util;

import android.content.Context;

import java.io.File;

public abstract class FilesKt {
    public static final File getClashDir(Context $this$clashDir) {
        return kotlin.io.FilesKt.resolve($this$clashDir.getFilesDir(), "clash");
    }

    public static final File getLogsDir(Context $this$logsDir) {
        return kotlin.io.FilesKt.resolve($this$logsDir.getCacheDir(), "logs");
    }
}
