/*
 * Common checked base for panel authentication failures, carrying only a message.
 */
package com.github.kr328.clash.panel;

public abstract class AuthException extends Exception {
    public AuthException(String str) {
        super(str);
    }
}
