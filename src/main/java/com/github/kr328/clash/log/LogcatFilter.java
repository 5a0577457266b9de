/*
 * Wraps an existing BufferedWriter and keeps the Android Context passed alongside it, adding no
 * writing behaviour of its own.
 */
package com.github.kr328.clash.log;

import android.content.Context;

import java.io.BufferedWriter;

public final class LogcatFilter extends BufferedWriter {

    public final Context context;

    public LogcatFilter(BufferedWriter writer, Context context) {
        super(writer);
        this.context = context;
    }

}
