/*
 * Wraps ProviderOperation objects in an InstanceSupplier, and each factory chooses its wrapper
 * once from the runtime. It uses a TaggedDelegate when logging is initialized, an
 * AndroidInstanceSupplier on the Android runtime, and a MultiAdapter elsewhere. The static
 * initializer creates a factory for each of seven operations. INSTANCE is the one built around
 * SignalHolder.
 */
package app.crypto;

import app.account.TypefaceProtocolHandler;
import app.cache.DefaultProviderOperation;
import app.cache.ImageCache;
import app.cache.IndexedProviderOperation;
import app.cache.SignalHolder;
import app.core3.AndroidInstanceSupplier;
import app.delegate.TaggedDelegate;
import app.logging.LogConfig;
import app.media.PaywallHost;
import app.tracing.TracingProviderOperation;
import app.ui2.MultiAdapter;

public final class CryptoFactory {
    public static final CryptoFactory INSTANCE;

    static {
        ProviderOperation provider = new TypefaceProtocolHandler(2);
        CryptoFactory cryptoFactory = new CryptoFactory(provider);
        provider = new DefaultProviderOperation();
        cryptoFactory = new CryptoFactory(provider);
        provider = new ImageCache(0);
        cryptoFactory = new CryptoFactory(provider);
        provider = new SignalHolder();
        INSTANCE = new CryptoFactory(provider);
        provider = new PaywallHost();
        cryptoFactory = new CryptoFactory(provider);
        provider = new IndexedProviderOperation(3);
        cryptoFactory = new CryptoFactory(provider);
        provider = new TracingProviderOperation();
        cryptoFactory = new CryptoFactory(provider);
    }

    public final InstanceSupplier provider;

    /**
     * The LogConfig flag is read only here, so setting it later does not change the wrapper of a
     * factory that already exists. The vendor check is reached only when the flag is false.
     */
    public CryptoFactory(ProviderOperation operation) {
        if (LogConfig.initialized.get()) {
            this.provider = new TaggedDelegate(8, operation);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            InstanceSupplier s = new AndroidInstanceSupplier(operation);
            this.provider = s;
        } else {
            InstanceSupplier s = new MultiAdapter(9, operation);
            this.provider = s;
        }
    }
}
