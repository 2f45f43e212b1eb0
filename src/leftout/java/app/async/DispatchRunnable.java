/*
 * Bundles several unrelated deferred actions into one Runnable. The constructor stores a selector
 * and three untyped arguments, and run() casts those arguments by the selector and performs
 * exactly one action. The actions are: delivering a call's response or failure to a callback,
 * queueing a message event, reporting an HTTP error, detaching an overlay view, mapping one
 * future's outcome into another, running a task before completing a result holder, reading a
 * persisted feature flag, and connecting a billing connector behind a one-shot AtomicBoolean
 * guard. Callers must pass arguments whose runtime types match the casts for the chosen kind, or
 * run() throws ClassCastException.
 */
package app.async;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.delegate2.TaggedDelegate;
import app.dispatch6.DispatchTask;
import app.dispatch7.ResultBox;
import app.injector.ErrorCallback;
import app.injector.HttpError;
import app.network2.DelegatingCall;
import app.tracking.VariantResult;
import billing.BillingConnector;
import billing.PurchaseCacheHandler;
import chathead.LauncherOverlayManager;
import chathead.LauncherView;
import com.google.common.util.concurrent.ListenableFuture;
import conversation.ConversationState;
import diagnostics.LogLevel;
import diagnostics.Logger2;
import errors.ErrorMessageSupplier;
import events.RequestQueue;
import events.RequestTicket;
import flags.FeatureFlag;
import flags.FeatureFlagManager;
import futures.FutureUtils;
import futures.PendingResult;
import futures.ResultFuture;
import futures.ResultMapper;
import futures.SettledState;
import http.exchange.MessageEvent;
import http.exchange.SessionState;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import listeners.MessageListener;
import logging.LogCategory;
import logging.LogConfig;
import logging.LogHolder;
import messages.MessageSupplier;
import messaging.ipc.HttpResult;
import support.Util;
import util.HashUtils;

/**
 * Holds no state beyond its four final fields, so each instance performs one fixed action each
 * time run() is called. Running it twice repeats the action; only the default branch guards
 * against a repeat, through its AtomicBoolean.
 */
public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch in run(): values 0 to 7 pick a numbered case, and any other value falls
    * through to the billing connect branch.
    */
   public final int kind;
   /**
    * The meaning and required runtime type of first, second and third depend on kind. The
    * constructor checks nothing, so a mismatch only shows up as a ClassCastException when run()
    * executes.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Argument order is first, second, third, then kind. This is easy to misplace because the
    * selector comes last and every argument is typed Object.
    */
   public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
      this.kind = i;
      this.first = obj;
      this.second = obj2;
      this.third = obj3;
   }

   @Override
   public final void run() {
      // Copies the selector into a local once, and the switch below dispatches on it.
      int i = this.kind;
      switch (i) {
          case 0: {
              PurchaseCacheHandler obj2 = (PurchaseCacheHandler) this.first;
              ResponseCallback call = (ResponseCallback) this.second;
              ServerResponse result = (ServerResponse) this.third;
              // The call object that callbacks receive is pulled from the handler's json field,
              // not passed in directly, so both case 0 and case 1 depend on that field holding a
              // DelegatingCall.
              DelegatingCall delegatingCall = (DelegatingCall)obj2.json;
              // Cancellation is checked when the result is delivered, not when it was produced. A
              // response that arrives after the wrapped delegate was cancelled is turned into a
              // failure instead.
              if (delegatingCall.delegate.isCanceled()) {
                  // The callback gets the wrapper, not the inner delegate, together with a fresh
                  // IOException whose message is "Canceled".
                  call.onFailure(delegatingCall, new IOException("Canceled"));
                  // Breaking here ensures the callback sees exactly one of onFailure or onResponse
                  // for this delivery, never both.
                  break;
              }

              call.onResponse(delegatingCall, result);
              break;
          }
          // Unlike case 0, failures are forwarded with no cancellation check, and the throwable
          // reaches the callback unchanged.
          case 1: {
              PurchaseCacheHandler obj = (PurchaseCacheHandler)this.first;
              ResponseCallback call2 = (ResponseCallback)this.second;
              Throwable throwable = (Throwable)this.third;
              call2.onFailure(((DelegatingCall)obj.json), throwable);
              break;
          }
          case 2: {
              TaggedDelegate obj3 = (TaggedDelegate)this.first;
              MessageListener listener = (MessageListener)this.second;
              MessageEvent event = (MessageEvent)this.third;
              // The session state comes from the delegate's secondary field, and its client's
              // queue is where the event is posted.
              SessionState session = (SessionState)obj3.secondary;
              String tag = Util.TAG;
              RequestQueue queue = session.client.queue;
              // The ticket is obtained before submitting because the same ticket serves as the
              // submission key and is also handed to the queued task.
              RequestTicket ticket = queue.obtainTicket();
              // Submits under the fixed code 1017. The queued object carries the ticket, the
              // listener and the event, so nothing from this runnable is needed after submission.
              queue.submit(ticket, 1017, new com.google.firebase.messaging.g_2(ticket, listener, event));
              break;
          }
          // Turns a failed HTTP result into an HttpError and reports it through the error
          // callback. Nothing is thrown.
          case 3: {
              ErrorCallback callback = (ErrorCallback)this.first;
              HttpResult result = (HttpResult)this.second;
              String body = (String)this.third;
              // For example, code 404 with body "nf" produces "ERROR - [HTTP 404] - nf" under
              // error code 1001. A null body is concatenated as the text "null".
              callback.onFailure(new HttpError(1001, "ERROR - [HTTP " + result.code + "] - " + body));
              break;
          }
          // Tears down a launcher overlay. A null overlay makes this case do nothing at all.
          case 4: {
              LauncherOverlayManager m = (LauncherOverlayManager)this.first;
              View overlay = (View)this.second;
              Activity activity = (Activity)this.third;
              if (overlay != null) {
                  // The launcher is hidden and its reference cleared before the overlay is
                  // detached, so the shared state never points at a view whose container is being
                  // removed.
                  ConversationState toggleState = m.paddingConfig;
                  LauncherView launcherView = (LauncherView)toggleState.launcher;
                  // A null launcher means it was already hidden or never shown, so that step is
                  // skipped while the overlay removal still goes ahead.
                  if (launcherView != null) {
                      launcherView.hide(null);
                      toggleState.launcher = null;
                  }

                  // The overlay is cast to ViewGroup here, so this branch requires the overlay to
                  // be a ViewGroup even though it is typed View.
                  m.launcherView.removeFromParent((ViewGroup)overlay);
                  // The overlay is detached from its parent only while the activity is neither
                  // finishing nor destroyed and the overlay is still attached. Calling getParent()
                  // again inside the block relies on this runnable running on the thread that owns
                  // the view hierarchy.
                  if (!activity.isFinishing() && !activity.isDestroyed() && overlay.getParent() != null) {
                      ((ViewGroup)overlay.getParent()).removeView(overlay);
                  }
              }
              break;
          }
          // Copies the outcome of one future into a pending result, transforming a successful
          // value through the mapper. Each kind of failure is translated separately so the mapper
          // only ever sees a real value.
          case 5: {
              ListenableFuture future = (ListenableFuture)this.first;
              // The second argument must be a ResultFuture at runtime even though it is used
              // through the PendingResult type.
              PendingResult rawResult = (ResultFuture)this.second;
              ResultMapper mapper = (ResultMapper)this.third;
              Object futureResult;
              try {
                  // Called from run(), so it is expected to complete without blocking
                  // indefinitely; any wait happens on whichever thread executes this runnable.
                  futureResult = FutureUtils.awaitResult(future);
              } catch (CancellationException e) {
                  // A cancelled source cancels the target instead of marking it failed, and
                  // returns before the mapper runs.
                  rawResult.cancel(false);
                  return;
              } catch (ExecutionException e) {
                  // The ExecutionException wrapper is stripped so the target records the original
                  // failure. If there is no cause, the wrapper itself is recorded so the result is
                  // never completed with null.
                  Throwable cause = e.getCause();
                  rawResult.setException(cause != null ? cause : e);
                  return;
              } catch (RuntimeException | Error e) {
                  rawResult.setException(e);
                  return;
              }

              // The mapping sits in its own try so a failure in mapper.apply, or in set itself,
              // becomes the target's exception instead of escaping run().
              try {
                  Object mappedResult = mapper.apply(futureResult);
                  rawResult.set(mappedResult);
              } catch (Throwable e) {
                  rawResult.setException(e);
              }
              break;
          }
          // Runs a side task and then completes the result holder with a response prepared in
          // advance, unless the holder has already settled.
          case 6: {
              PendingResult box = (ResultFuture)this.first;
              DispatchTask task = (DispatchTask)this.second;
              ResultBox response = (ResultBox)this.third;

              try {
                  // If the holder has already settled, for example through cancellation or an
                  // earlier completion, the task is skipped entirely and the holder stays as it
                  // was.
                  if (!(box.state instanceof SettledState)) {
                      // The task runs before completion, so anyone waiting on the holder sees it
                      // complete only after the task's effects have happened.
                      task.run();
                      box.complete(response);
                  }
              } catch (Throwable e) {
                  // A throw from the task means complete is never reached, so the holder settles
                  // with that exception instead of the prepared response.
                  box.setException(e);
              }
              break;
          }
          // Looks up a persisted flag by name and copies it, with the fallback value, into the
          // result holder. In every other outcome the holder is left untouched.
          case 7: {
              FeatureFlagManager manager = (FeatureFlagManager)this.first;
              String flagName = (String)this.second;
              VariantResult box = (VariantResult)this.third;
              // Stays null unless a stored, non-expired entry is found, and that null is what
              // keeps the holder unchanged below.
              FeatureFlag variant = null;

              // A missing flag map is only logged. The holder is not written and nothing is
              // thrown, so the caller sees whatever the holder already contained.
              if (manager.flags == null) {
                  com.google.android.gms.internal.auth.h_2.h0("MixpanelAPI.FeatureFlagManager",
                          "Flags became null unexpectedly in getVariantSync runnable.");
              } else {
                  // A name absent from the map yields null, and that null is passed straight to
                  // isExpired.
                  FeatureFlag flag = (FeatureFlag)manager.flags.get(flagName);
                  // When the entry counts as expired, it is logged and discarded, leaving variant
                  // null.
                  if (manager.isExpired(flag)) {
                      com.google.android.gms.internal.auth.h_2.r("MixpanelAPI.FeatureFlagManager",
                              "Persisted variant for '" + flagName + "' is past TTL; returning fallback.");
                  } else {
                      variant = flag;
                  }

                  // The holder is written only when a usable entry was found. In that case both
                  // the flag and the fallback value for the same name are stored together.
                  if (variant != null) {
                      box.flag = variant;
                      box.value = manager.getFallback(flagName);
                  }
              }
              break;
          }
          // Any kind outside 0 to 7 lands here. Three paths leave connect(): success,
          // IllegalArgumentException, and any other throwable. Each path consults the shared
          // AtomicBoolean and either hands Boolean.FALSE to the holder or logs a message.
          default: {
              BillingConnector connector = (BillingConnector)this.first;
              AtomicBoolean isResolved = (AtomicBoolean)this.second;
              io.invertase.miraren.f_2 promiseHolder = (io.invertase.miraren.f_2)this.third;
              // The promise is resolved with false by the first completion only; later completions are just logged.
              connectFailed: {
                  // The outer try catches only throwables that escape the inner try, which means
                  // everything except IllegalArgumentException from connect().
                  try {
                      try {
                          connector.connect();
                      } catch (IllegalArgumentException e) {
                          // The category is fixed, so the switch below always takes the
                          // GOOGLE_ERROR branch. The other branches show how each category maps to
                          // a level and a logger method.
                          LogCategory category = LogCategory.GOOGLE_ERROR;
                          // The message is built lazily by the supplier from the exception, and it
                          // is invoked only when a branch actually logs.
                          ErrorMessageSupplier supplier = new ErrorMessageSupplier(category, e, 1);
                          // Error categories log unconditionally through error(), while warning,
                          // info and debug categories first pass the configured level check.
                          switch (category) {
                              case DEBUG: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger = LogHolder.companion;
                                  // Enum compareTo compares declaration order, so the message is
                                  // emitted only when the configured level is declared at or
                                  // before this branch's level.
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              // The branch actually taken for this exception: the message is
                              // always logged as an error, with no level check and a null
                              // throwable.
                              case GOOGLE_ERROR:
                                  LogHolder.companion.error((String) supplier.invoke(), null);
                                  break;
                              case GOOGLE_WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case INFO: {
                                  LogLevel level = LogLevel.INFO;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.info("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case PURCHASE: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case RC_ERROR:
                                  LogHolder.companion.error((String) supplier.invoke(), null);
                                  break;
                              case RC_PURCHASE_SUCCESS: {
                                  LogLevel level = LogLevel.INFO;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.info("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case RC_SUCCESS: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case USER: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.debug("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case AMAZON_WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case AMAZON_ERROR:
                                  LogHolder.companion.error((String) supplier.invoke(), null);
                                  break;
                              case GALAXY_WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger.warn("[Purchases] - " + level.name(), (String) supplier.invoke());
                                  }
                                  break;
                              }
                              case GALAXY_ERROR:
                                  LogHolder.companion.error((String) supplier.invoke(), null);
                                  break;
                              default:
                                  break;
                          }
                          // Jumps past the success handling at the end of the labelled block, to
                          // the shared check after it. An IllegalArgumentException therefore still
                          // resolves the holder if no earlier completion did.
                          break connectFailed;
                      }
                  } catch (Throwable message2) {
                      // getAndSet is atomic, so among concurrent or repeated completions sharing
                      // this flag, exactly one sees false and is allowed to resolve the holder.
                      if (isResolved.getAndSet(true)) {
                          LogCategory category = LogCategory.GOOGLE_ERROR;
                          // Message id 26 identifies this path: a completion that arrived after
                          // the holder was already resolved, on an unexpected throwable.
                          MessageSupplier supplier2 = new MessageSupplier(category, 26);
                          // As in the other switches here, the fixed GOOGLE_ERROR category routes
                          // to the unconditional error log at its branch.
                          switch (category) {
                              case DEBUG: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case GOOGLE_ERROR:
                                  LogHolder.companion.error((String) supplier2.invoke(), null);
                                  break;
                              case GOOGLE_WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case INFO: {
                                  LogLevel level = LogLevel.INFO;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.info(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case PURCHASE: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case RC_ERROR:
                                  LogHolder.companion.error((String) supplier2.invoke(), null);
                                  break;
                              case RC_PURCHASE_SUCCESS: {
                                  LogLevel level = LogLevel.INFO;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.info(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case RC_SUCCESS: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case USER: {
                                  LogLevel level = LogLevel.DEBUG;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case AMAZON_WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case AMAZON_ERROR:
                                  LogHolder.companion.error((String) supplier2.invoke(), null);
                                  break;
                              case GALAXY_WARNING: {
                                  LogLevel level = LogLevel.WARN;
                                  Logger2 logger2 = LogHolder.companion;
                                  if (LogConfig.level.compareTo(level) <= 0) {
                                      logger2.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier2.invoke());
                                  }
                                  break;
                              }
                              case GALAXY_ERROR:
                                  LogHolder.companion.error((String) supplier2.invoke(), null);
                                  break;
                              default:
                                  break;
                          }
                      } else {
                          // This completion won the flag, so it resolves the holder before the
                          // throwable is rethrown, and the holder is settled even on this failure
                          // path.
                          promiseHolder.j(Boolean.FALSE);
                      }

                      // The throwable propagates out of run() after the holder has been handled,
                      // so whoever executes this runnable still sees the failure.
                      throw message2;
                  }

                  // Reached only when connect() returned normally. A true previous value means
                  // another completion already resolved the holder, so this one only logs.
                  if (isResolved.getAndSet(true)) {
                      LogCategory category = LogCategory.GOOGLE_ERROR;
                      // Message id 24 marks the successful connect that arrived after the holder
                      // was resolved. Each branch returns directly because nothing follows.
                      MessageSupplier supplier = new MessageSupplier(category, 24);
                      // With the category fixed at GOOGLE_ERROR, the error branch runs and
                      // returns, and the Boolean.FALSE call below is skipped.
                      switch (category) {
                          case DEBUG: {
                              LogLevel level = LogLevel.DEBUG;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case GOOGLE_ERROR:
                              LogHolder.companion.error((String) supplier.invoke(), null);
                              return;
                          case GOOGLE_WARNING: {
                              LogLevel level = LogLevel.WARN;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case INFO: {
                              LogLevel level = LogLevel.INFO;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.info(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case PURCHASE: {
                              LogLevel level = LogLevel.DEBUG;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case RC_ERROR:
                              LogHolder.companion.error((String) supplier.invoke(), null);
                              return;
                          case RC_PURCHASE_SUCCESS: {
                              LogLevel level = LogLevel.INFO;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.info(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case RC_SUCCESS: {
                              LogLevel level = LogLevel.DEBUG;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case USER: {
                              LogLevel level = LogLevel.DEBUG;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case WARNING: {
                              LogLevel level = LogLevel.WARN;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case AMAZON_WARNING: {
                              LogLevel level = LogLevel.WARN;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case AMAZON_ERROR:
                              LogHolder.companion.error((String) supplier.invoke(), null);
                              return;
                          case GALAXY_WARNING: {
                              LogLevel level = LogLevel.WARN;
                              Logger2 logger = LogHolder.companion;
                              if (LogConfig.level.compareTo(level) <= 0) {
                                  logger.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier.invoke());
                              }
                              return;
                          }
                          case GALAXY_ERROR:
                              LogHolder.companion.error((String) supplier.invoke(), null);
                              return;
                          default:
                              return;
                      }
                  }

                  // This first completion after a successful connect hands Boolean.FALSE to the
                  // holder, the same value passed on the failure paths.
                  promiseHolder.j(Boolean.FALSE);
                  return;
              }

              // Reached after an IllegalArgumentException was logged. The flag decides whether
              // this path resolves the holder or only reports a late completion.
              if (!isResolved.getAndSet(true)) {
                  promiseHolder.j(Boolean.FALSE);
                  return;
              }

              // Message id 25 is used for this path: the IllegalArgumentException case arriving
              // after the holder was already resolved.
              LogCategory category7 = LogCategory.GOOGLE_ERROR;
              MessageSupplier supplier3 = new MessageSupplier(category7, 25);
              // Every branch returns, so the default case never reaches the trailing return of
              // run().
              switch (category7) {
                  case DEBUG: {
                      LogLevel level = LogLevel.DEBUG;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case GOOGLE_ERROR:
                      LogHolder.companion.error((String) supplier3.invoke(), null);
                      return;
                  case GOOGLE_WARNING: {
                      LogLevel level = LogLevel.WARN;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case INFO: {
                      LogLevel level = LogLevel.INFO;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.info(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case PURCHASE: {
                      LogLevel level = LogLevel.DEBUG;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case RC_ERROR:
                      LogHolder.companion.error((String) supplier3.invoke(), null);
                      return;
                  case RC_PURCHASE_SUCCESS: {
                      LogLevel level = LogLevel.INFO;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.info(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case RC_SUCCESS: {
                      LogLevel level = LogLevel.DEBUG;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case USER: {
                      LogLevel level = LogLevel.DEBUG;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.debug(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case WARNING: {
                      LogLevel level = LogLevel.WARN;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case AMAZON_WARNING: {
                      LogLevel level = LogLevel.WARN;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case AMAZON_ERROR:
                      LogHolder.companion.error((String) supplier3.invoke(), null);
                      return;
                  case GALAXY_WARNING: {
                      LogLevel level = LogLevel.WARN;
                      Logger2 logger3 = LogHolder.companion;
                      if (LogConfig.level.compareTo(level) <= 0) {
                          logger3.warn(HashUtils.with(level, new StringBuilder("[Purchases] - ")), (String) supplier3.invoke());
                      }
                      return;
                  }
                  case GALAXY_ERROR:
                      LogHolder.companion.error((String) supplier3.invoke(), null);
                      return;
                  default:
                      return;
              }
          }
      }

      // Only cases 0 to 7 reach this point, through their break statements. Early returns in case
      // 5 and in the default branch skip it.
      return;
   }
}
