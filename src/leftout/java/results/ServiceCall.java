/*
 * Base for calls on a connected service: subclasses report failures through onStatus or
 * onException and do their work in execute, and the static toStatus helper turns a RemoteException
 * into a Status for onStatus.
 */
package results;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.support.MultiHolder;

import com.google.android.gms.common.api.Status;

/**
 * An operation performed against a connected service.
 */
public abstract class ServiceCall {

  /**
   * Fixed at construction by each subclass, for example 3 or 4 in ServiceCallTask.
   */
  public final int statusCode;

  public ServiceCall(int statusCode) {
    this.statusCode = statusCode;
  }

  public static Status toStatus(RemoteException deadObjectException) {
    String simpleName = deadObjectException.getClass().getSimpleName();
    String localizedMessage = deadObjectException.getLocalizedMessage();
    // For a DeadObjectException with no message this yields "DeadObjectException: null", wrapped
    // in status code 19.
    String message = simpleName + ": " + localizedMessage;
    return new Status(19, message, null, null);
  }

  /**
   * Fails the call with the given status.
   */
  public abstract void onStatus(Status status);

  /**
   * Fails the call with the given exception.
   */
  public abstract void onException(Exception exception);

  /**
   * Performs the call on the connected service.
   *
   * @throws DeadObjectException when the remote service is gone.
   */
  public abstract void execute(ProductCacheEntry productCacheEntry) throws DeadObjectException;

  /** Hands the call's state to the given holder. */
  public abstract void apply(MultiHolder multiHolder, boolean z);
}
