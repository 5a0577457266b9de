/*
 * The ordinal helper for an enum kept as ints, under the name its callers use:
 * the int of a constant is its ordinal plus one. The proxy rows' latency mark (ProxyViewState's
 * latencyUi) is such an enum.
 */
package androidx.camera.camera2.internal;

public final class CaptureSession$State$EnumUnboxingLocalUtility {
    private CaptureSession$State$EnumUnboxingLocalUtility() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
