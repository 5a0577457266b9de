/*
 * Authentication failure for rejected credentials; the message passes through unchanged.
 */
package com.github.kr328.clash.panel;

public final class AuthException$InvalidCredentials extends AuthException {
    public AuthException$InvalidCredentials(String str) {
        super(str);
    }
}
