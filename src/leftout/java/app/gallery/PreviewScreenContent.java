/*
 * Composes the media preview screen in two layers selected by kind. Any kind other than 0
 * subscribes to the view state, may call the activity class's static x when the item list is
 * empty, and wraps a kind-0 instance in the theme. Kind 0 reads the activity state and view state
 * and passes them, with three activity callbacks, to BlockListRenderer.Render. Both layers use the
 * same activity reference.
 */
package app.gallery;

import components.BlockListRenderer;

import io.intercom.android.sdk.m5.preview.ui.IntercomPreviewActivity;

import kotlin.Unit;
import kotlin.collections.l0_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambdaKt;

import media.MediaPreviewState;

import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerImpl;
import runtime.ComposerKt;

import state.ButtonState;

import theme.PreviewTheme;

import viewmodel.PreviewViewState;

public final class PreviewScreenContent implements Function2 {
  public final int kind;
  public final IntercomPreviewActivity activity;

  public PreviewScreenContent(IntercomPreviewActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
      {
        Composer2 composer = (Composer2) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          int previewFlag = IntercomPreviewActivity.h0;
          MediaPreviewState state = activity.y();
          PreviewViewState viewState = (PreviewViewState) activity.g0.getValue();
          ((ComposerImpl) composer).startReplaceGroup(455876692);
          // Each callback is remembered under its own group key and rebuilt when changedInstance
          // reports a different activity object or the slot is still EMPTY, so a new activity
          // never gets callbacks bound to an old one.
          boolean firstChanged = ((ComposerImpl) composer).changedInstance(activity);
          Object firstValue = ((ComposerImpl) composer).rememberedValue();
          if (firstChanged || firstValue == ComposerConstants.EMPTY) {
            firstValue = new ActivityCallback(activity, 0);
            ((ComposerImpl) composer).updateRememberedValue(firstValue);
          }
          Function1 onOffline = (Function1) firstValue;
          ((ComposerImpl) composer).end(false);
          ((ComposerImpl) composer).startReplaceGroup(455880744);
          boolean secondChanged = ((ComposerImpl) composer).changedInstance(activity);
          Object secondValue = ((ComposerImpl) composer).rememberedValue();
          if (secondChanged || secondValue == ComposerConstants.EMPTY) {
            // The second and third callbacks differ from the first only in the kind passed to
            // ActivityCallback, 1 and 2.
            secondValue = new ActivityCallback(activity, 1);
            ((ComposerImpl) composer).updateRememberedValue(secondValue);
          }
          Function1 onRetry = (Function1) secondValue;
          ((ComposerImpl) composer).end(false);
          ((ComposerImpl) composer).startReplaceGroup(455884372);
          boolean thirdChanged = ((ComposerImpl) composer).changedInstance(activity);
          Object thirdValue = ((ComposerImpl) composer).rememberedValue();
          if (thirdChanged || thirdValue == ComposerConstants.EMPTY) {
            thirdValue = new ActivityCallback(activity, 2);
            ((ComposerImpl) composer).updateRememberedValue(thirdValue);
          }
          Function1 onUnsupported =
              (Function1) thirdValue;
          ((ComposerImpl) composer).end(false);
          BlockListRenderer.Render(null, state, viewState, onOffline, onRetry, onUnsupported,
              composer, 0, 1);
        }
        return Unit.INSTANCE;
      }

      default:
      {
        Composer2 composer = (Composer2) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // collectAsState subscribes to uiState during composition, so each new value recomposes
          // this branch and re-runs the empty check below.
          ButtonState state =
              (ButtonState) ComposerKt.collectAsState(
                  ((PreviewViewState) activity.g0.getValue()).uiState, composer, 0)
                  .getValue();
          // This runs on every composition of this branch while items is empty, not only once.
          if (state.items.isEmpty()) {
            IntercomPreviewActivity.x(activity, 0, l0_2.d);
          }
          // The kind-0 content is passed as the theme's fourth argument through
          // rememberComposableLambda under a fixed key.
          PreviewTheme.Theme(null, null, null,
              ComposableLambdaKt.rememberComposableLambda(1919074696,
                  new PreviewScreenContent(activity, 0), composer),
              composer, 3072, 7);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
