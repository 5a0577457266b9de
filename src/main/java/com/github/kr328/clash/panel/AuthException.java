/*
 * Common checked base for panel authentication failures, carrying only a message.
 */
package com.github.kr328.clash.panel;

public abstract class AuthException extends Exception {
    public AuthException(String str) {
        super(str);
    }

    /*
     * Authentication failure for rejected credentials; the message passes through unchanged.
     */
    public static final class InvalidCredentials extends AuthException {
        public InvalidCredentials(String str) {
            super(str);
        }
    }

    /*
     * Server-side authentication failure, built either from a message or from a numeric code.
     */
    public static final class Server extends AuthException {
        public Server() {
            this(0);
        }
        public Server(int i) {
            // Code 2 reads as a subscription fetch failure; every other code reads as a network error.
            super(i == 2 ? "Failed to fetch subscription" : "Network error");
        }
        public Server(String str) {
            super(str);
        }
    }
}
