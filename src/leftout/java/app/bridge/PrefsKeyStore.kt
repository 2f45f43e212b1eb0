/*
 * Supplies a 256-bit AES-GCM key kept in the Android Keystore. It returns the entry under a fixed
 * alias, or generates that entry on first call.
 */
package app.bridge

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

internal object PrefsKeyStore : KeyProvider {
    private const val ALIAS = "intercom_sdk_prefs_key"

    override fun getOrCreateKey(): SecretKey {
        // load(null) must run before the keystore can be read.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        (keyStore.getEntry(ALIAS, null) as? KeyStore.SecretKeyEntry)?.let {
            return it.secretKey
        }

        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )

        val spec = KeyGenParameterSpec.Builder(
            ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }
}
