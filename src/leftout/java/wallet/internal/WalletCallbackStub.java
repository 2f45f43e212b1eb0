/*
 * Binder stub that attaches itself under the wallet service callbacks interface descriptor and
 * keeps the WalletResultCallback it was constructed with.
 */
package wallet.internal;

import binder.BinderStub;

import walletclient.WalletResultCallback;

public final class WalletCallbackStub extends BinderStub {

    public final WalletResultCallback callback;

    public WalletCallbackStub(WalletResultCallback callback) {
        super(9);
        attachInterface(this, "com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
        this.callback = callback;
    }
}
