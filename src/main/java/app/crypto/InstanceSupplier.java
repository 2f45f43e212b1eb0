/*
 * Supplies an object on demand; creating it may fail with a GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface InstanceSupplier {
    Object getInstance() throws GeneralSecurityException;
}
