/*
 * Launches the first installed app from an ordered list of package names, using each package's
 * launch intent from PackageManager.
 */
package com.github.kr328.clash.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;

/**
 * Tiny helper that opens the first installed third-party app from a list
 * of package names.
 */
public abstract class ShareAppLauncher {
    public static final java.util.List<String> WECHAT_PACKAGES =
            Collections.singletonList("com.tencent.mm");

    public static final java.util.List<String> FEISHU_PACKAGES =
            kotlin.collections.CollectionsKt.listOf(
                    "com.ss.android.lark",
                    "com.larksuite.suite"
            );

    /**
     * @param packages — search in order, first installed one is launched
     * @return true if launched, false if no candidate package was installed
     *         or launching the first installed one failed
     */
    public static boolean openFirstAvailable(com.github.kr328.clash.MainActivity activity,
                                             java.util.List<String> packages) {
        PackageManager pm = activity.getPackageManager();
        for (String pkg : packages) {
            // A null intent means the package is not installed or has no launcher activity, so the
            // next candidate is tried.
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            if (launch != null) {
                // NEW_TASK starts the other app in its own task rather than on this activity's
                // stack.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(launch);
                    return true;
                } catch (Exception ignored) {
                    return false;
                }
            }
        }
        return false;
    }
}
