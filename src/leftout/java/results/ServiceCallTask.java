/*
 * Service call that either stores a Measurement in the connected ProductCacheEntry's listeners map
 * (mode 0) or removes one by its ServiceKey (mode 1), and reports failures through the
 * CompletionSource. execute wraps executeInternal and sends every failure to the callback. The
 * feature queries use the same Measurement, read directly in mode 0 and looked up in the map in
 * mode 1. Because the map belongs to the entry, a mode-1 call only finds what an earlier mode-0
 * call stored under the same key.
 */
package results;

import android.os.DeadObjectException;
import android.os.RemoteException;

import api.FeatureInfo;
import api.ListenerRef;

import app.support.MultiHolder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.ab_2;
import com.google.android.gms.internal.measurement.cb_2;
import com.google.android.gms.internal.measurement.f1_2;

import connection.RemoteClient;
import connection.StatusException;

import holder.MethodPair;

import storage.AllocationStorage;

import tasks.CompletionSource;

public final class ServiceCallTask extends FeatureServiceCall {
  public final CompletionSource callback;
  public int mode;
  public Object target;

  /**
   * Leaves mode 0 and target null; every mode-0 method casts target to Measurement, so target must
   * be assigned before use.
   */
  public ServiceCallTask(int i, CompletionSource callback) {
    super(i);
    this.callback = callback;
  }

  /**
   * Mode 1 call: target is the ServiceKey to look up, and 4 is passed to ServiceCall as
   * statusCode.
   */
  public ServiceCallTask(ServiceKey serviceKey, CompletionSource completionSource) {
    super(4);
    this.mode = 1;
    this.target = serviceKey;
    this.callback = completionSource;
  }

  /**
   * Mode 0 call: target is the Measurement itself, and 3 is passed as statusCode.
   */
  public ServiceCallTask(Measurement measurement, CompletionSource completionSource) {
    super(3);
    this.mode = 0;
    this.target = measurement;
    this.callback = completionSource;
  }

  private final void applyRegistration(MultiHolder multiHolder, boolean z) {}

  private final void applyRemoval(MultiHolder multiHolder, boolean z) {}

  @Override
  public final void onStatus(Status status) {
    StatusException exception = new StatusException(status);
    this.callback.setException(exception);
  }

  @Override
  public final void onException(Exception exception) {
    this.callback.setException(exception);
  }

  @Override
  public final void apply(MultiHolder multiHolder, boolean z) {
    int i = this.mode;
  }

  @Override
  public final void execute(ProductCacheEntry productCacheEntry) throws DeadObjectException {
    // A DeadObjectException fails the callback and is rethrown so the caller sees the lost
    // connection; other RemoteExceptions become a status-19 failure, and runtime errors fail the
    // callback directly.
    try {
      executeInternal(productCacheEntry);
    } catch (DeadObjectException e) {
      onStatus(ServiceCall.toStatus(e));
      throw e;
    } catch (RemoteException e2) {
      onStatus(ServiceCall.toStatus(e2));
    } catch (RuntimeException e3) {
      this.callback.setException(e3);
    }
  }

  @Override
  public final FeatureInfo[] getFeatures(ProductCacheEntry productCacheEntry) {
    int i = this.mode;
    if (i != 0) {
      Measurement measurement = (Measurement) productCacheEntry.listeners.get((ServiceKey) this.target);
      if (measurement == null) {
        return null;
      }
      return (FeatureInfo[]) measurement.registerCall.v;
    }
    return (FeatureInfo[]) ((Measurement) this.target).registerCall.v;
  }

  @Override
  public final boolean hasFeature(ProductCacheEntry productCacheEntry) {
    int i = this.mode;
    if (i != 0) {
      Measurement measurement = (Measurement) productCacheEntry.listeners.get((ServiceKey) this.target);
      if (measurement == null || !measurement.registerCall.e) {
        return false;
      }
      return true;
    }
    return ((Measurement) this.target).registerCall.e;
  }

  @Override
  public final int getFeatureCount(ProductCacheEntry productCacheEntry) {
    // Returns -1 only in mode 1 when no Measurement is stored for the key; every other case
    // returns 0.
    int i = this.mode;
    if (i != 0) {
      if (((Measurement) productCacheEntry.listeners.get((ServiceKey) this.target)) == null) {
        return -1;
      }
      return 0;
    }
    return 0;
  }

  public final void executeInternal(ProductCacheEntry productCacheEntry) throws RemoteException {
    int i = this.mode;
    if (i != 0) {
      // remove both reads and drops the entry, so a second removal for the same key finds nothing
      // and completes with FALSE.
      Measurement measurement = (Measurement) productCacheEntry.listeners.remove((ServiceKey) this.target);
      if (measurement == null) {
        this.callback.setResult(Boolean.FALSE);
        return;
      }
      RemoteClient client = productCacheEntry.client;
      ((f1_2) ((MethodPair) measurement.unregisterCall.methods).second).getClass();
      cb_2 measurementClient = (cb_2) client;
      int level = ab_2.l;
      ((ListenerRef) measurement.registerCall.i).listenerKey = null;
      return;
    }
    Measurement measurement2 = (Measurement) this.target;
    com.bumptech.glide.l_2 registerCall = measurement2.registerCall;
    RemoteClient client = productCacheEntry.client;
    CompletionSource source = this.callback;
    ((AllocationStorage) ((MethodPair) registerCall.w).first).accept(client, source);
    ServiceKey key = (ServiceKey) ((ListenerRef) registerCall.i).listenerKey;
    if (key != null) {
      productCacheEntry.listeners.put(key, measurement2);
    }
  }
}
