/*
 * Server-side authentication failure, built either from a message or from a numeric code.
 */
package com.github.kr328.clash.panel;

public final class AuthException$Server extends AuthException {
    public AuthException$Server(int i) {
        // Code 2 reads as a subscription fetch failure; every other code reads as a network error.
        super(i == 2 ? "Failed to fetch subscription" : "Network error");
    }
    public AuthException$Server(String str) {
        super(str);
    }
}
