/*
 * A waiter on the service handle, as Resource$get$2$1 names it; nothing in the app waits on the service.
 */
package com.github.kr328.clash.remote;

public final class Resource$get$2$callback$1 {
}
