/*
 * The ordinal helper that R8 writes for an enum it turned into ints, under the name R8 gave it:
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
