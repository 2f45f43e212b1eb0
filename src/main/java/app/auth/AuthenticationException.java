/*
 * Exception reporting failed user authentication, using "unknown" as the reason when none is
 * given.
 */
package app.auth;

import expo.modules.kotlin.exception.CodedException;

public final class AuthenticationException extends CodedException {
    public AuthenticationException(String str) {
        super("Could not Authenticate the user: " + (str != null ? str : "unknown"), null);
    }
}
