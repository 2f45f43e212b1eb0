/*
 * A signature that adds no bytes to a MessageDigest, shared as the single instance held in field
 * b.
 */
package pd;

import java.security.MessageDigest;

import uc.f_2;

public final class EmptySignature implements f_2 {
    public static final EmptySignature b = new EmptySignature();

    @Override
    public final void b(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
