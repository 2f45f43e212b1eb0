/*
 * Creates an object from a given security Provider; CryptoFactory wraps these operations in an
 * InstanceSupplier.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface ProviderOperation {
    Object create(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
