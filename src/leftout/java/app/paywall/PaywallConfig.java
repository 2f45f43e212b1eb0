/*
 * Mutable settings holder for paywall setup. It has fixed platform fields, defaults for request
 * timeout, log level, environment and logger, and atomic slots for pending work that threads can
 * swap without locking.
 */
package app.paywall;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.PurchaseCacheStore;
import app.paywall.checkout.PaymentProviderFlags;

import logging.Logger2;
import logging.Loggers;

public final class PaywallConfig {
    public static final HeliumNotReadyBridge DEFAULT = new HeliumNotReadyBridge();
    public boolean debug;
    public PurchaseCacheStore eventSink;
    public final boolean enabled = true;
    public boolean loaded = true;
    /**
     * Declared volatile so that a write from one thread is visible to readers on other threads.
     */
    public volatile boolean initialized;
    /**
     * The pending slots begin empty, while cache starts with PaymentProviderFlags(0), so cache is
     * not null at construction.
     */
    public final AtomicReference pendingRequest = new AtomicReference(null);
    public final AtomicReference pendingCallback = new AtomicReference(null);
    public final AtomicReference cache = new AtomicReference(new PaymentProviderFlags(0));
    public volatile FlagSet logLevel = FlagSet.EMPTY;
    /**
     * Defaults to 7000; the nullable timeout field below is a separate value that starts as null.
     */
    public long requestTimeoutMillis = 7000;
    public Logger2 logger;
    public Set tags;
    public String redirectUrlOverride;
    public String successUrlOverride;
    public String userId;
    public String apiBaseUrl;
    public final String platform = "android";
    public final String sdkVersion = "4.7.0";
    public TextStyle environment = TextStyle.SYSTEM;
    public Long timeout = null;

    public PaywallConfig() {
        // Reading Logger2.Companion makes Logger2 initialise before Loggers.DEFAULT is assigned as
        // the logger.
        Logger2.Companion.getClass();
        this.logger = Loggers.DEFAULT;
    }
}
