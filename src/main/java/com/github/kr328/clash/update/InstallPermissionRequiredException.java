/*
 * A checked exception type with no message or fields of its own.
 */
package com.github.kr328.clash.update;

public final class InstallPermissionRequiredException extends Exception {
}
