/*
 * Service call that runs a LegacyReactDelegate's nested RemoteCall against the entry's client,
 * completing a CompletionSource, and answers feature queries straight from that delegate's fields
 * regardless of the cache entry. apply records the pending callback in a MultiHolder task map
 * together with a flag, then attaches a completion listener tied to that holder.
 */
package results;

import android.os.DeadObjectException;
import android.os.RemoteException;

import api.FeatureInfo;

import app.support.MultiHolder;
import app.util2.SimpleNode;

import com.google.android.gms.common.api.Status;

import common.CommonUtils;

import connection.RemoteClient;
import connection.StatusException;

import java.util.Map;

import resolve.FailureResolver;

import tasks.CompletionSource;

public final class BestEffortCallTask extends FeatureServiceCall {
  public final CompletionSource callback;
  public final LegacyReactDelegate call;
  public final FailureResolver resolver;

  public BestEffortCallTask(
      int i,
      LegacyReactDelegate apiCall,
      CompletionSource taskCompletionSource,
      FailureResolver bestEffortFailureResolver) {
    super(i);
    this.callback = taskCompletionSource;
    this.call = apiCall;
    this.resolver = bestEffortFailureResolver;
    // Type 2 calls may not request auto-resolution; the check runs after the fields are assigned,
    // and construction fails with IllegalArgumentException.
    if (i == 2 && apiCall.autoResolve) {
      throw new IllegalArgumentException(
          "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public final void onStatus(Status status) {
    // getClass on a null resolver throws NullPointerException, so a resolver must be present
    // before the status is converted.
    this.resolver.getClass();
    StatusException e;
    e = CommonUtils.toException(status);
    this.callback.setException(e);
  }

  @Override
  public final void onException(Exception exception) {
    this.callback.setException(exception);
  }

  @Override
  public final void apply(MultiHolder multiHolder, boolean z) {
    Boolean value = z;
    Map taskMap = (Map) multiHolder.taskMap;
    CompletionSource source = this.callback;
    // The flag z is boxed and stored against the callback before the completion listener is
    // attached.
    taskMap.put(source, value);
    source.task.addOnCompleteListener(new SimpleNode(multiHolder, source));
  }

  @Override
  public final void execute(ProductCacheEntry productCacheEntry) throws DeadObjectException {
    CompletionSource source = this.callback;
    try {
      RemoteClient client = productCacheEntry.client;
      ((RemoteCall) ((LegacyReactDelegate) this.call.delegate).delegate).accept(client, source);
    } catch (DeadObjectException e) {
      throw e;
    } catch (RemoteException e2) {
      onStatus(ServiceCall.toStatus(e2));
    } catch (RuntimeException e3) {
      source.setException(e3);
    }
  }

  @Override
  public final FeatureInfo[] getFeatures(ProductCacheEntry productCacheEntry) {
    return (FeatureInfo[]) this.call.features;
  }

  @Override
  public final boolean hasFeature(ProductCacheEntry productCacheEntry) {
    return this.call.autoResolve;
  }

  @Override
  public final int getFeatureCount(ProductCacheEntry productCacheEntry) {
    return this.call.methodKey;
  }
}
