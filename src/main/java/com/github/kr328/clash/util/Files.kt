/*
 * Resolves two app-private directories: clash under internal files storage and logs under the
 * cache directory. Neither is created here.
 */
package com.github.kr328.clash.util

import android.content.Context
import java.io.File

val Context.clashDir: File
    get() = filesDir.resolve("clash")

val Context.logsDir: File
    get() = cacheDir.resolve("logs")
