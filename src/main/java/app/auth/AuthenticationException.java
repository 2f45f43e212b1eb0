/*
 * Exception reporting failed user authentication, using "unknown" as the reason when none is
 * given.
 */
package app.auth;

import expo.modules.kotlin.exception.CodedException;

public final class AuthenticationException extends CodedException {
    public AuthenticationException(String reason) {
        super("Could not Authenticate the user: " + (reason != null ? reason : "unknown"), null);
    }
}
