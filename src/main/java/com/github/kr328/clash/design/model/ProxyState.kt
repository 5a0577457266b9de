/*
 * The selection of one proxy group as the proxy screen shows it: the member in use.
 */
package com.github.kr328.clash.design.model

class ProxyState {
    /** The name of the member in use; empty until the group is loaded. */
    var now: String = ""
}
