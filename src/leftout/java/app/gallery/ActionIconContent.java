/*
 * Draws the content of action buttons, chosen by an integer kind. Kinds 0 to 3 each draw one icon
 * with a fixed description, and any other kind draws an action row with two remembered actions.
 * The five shared instances are built once and wrapped by ComposableLambdas. Each call receives
 * the composer and the changed flags, and returns Unit.
 */
package app.gallery;

import actions.PreviewAction;

import components.ActionBar;

import app.core.FormatHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.dispatch8.PaddingModifiers;

import material.ModifierModels;

import resources.IconResources;

import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerImpl;
import runtime.EmptyValue;

import ui.compose2.ColumnLayoutPolicy;

public final class ActionIconContent implements Function2 {
  public static final ActionIconContent CANCEL = new ActionIconContent(0);
  public static final ActionIconContent DELETE = new ActionIconContent(1);
  public static final ActionIconContent SEND = new ActionIconContent(2);
  public static final ActionIconContent DOWNLOAD = new ActionIconContent(3);
  public static final ActionIconContent OTHER = new ActionIconContent(4);
  /**
   * Selects the branch in invoke; 0 to 3 pick an icon, and any other value, including a negative
   * one, falls to the action row.
   */
  public final int kind;

  public ActionIconContent(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
      {
        Composer2 composer = (Composer2) p1;
        int changed = ((Number) p2).intValue();
        // Drawing is skipped when the low two bits of changed equal 2 and the composer is
        // skipping; for example changed 2 with skipping on jumps to the group end, while changed 0
        // or 3 always draws.
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // The icon is 24 units square and gets 0L as its tint argument; the other icon branches
          // repeat this call with their own drawable and text.
          ModifierModels.Icon(IconResources.painterResource(2131231049, composer,
              0), "Cancel",
              PaddingModifiers.size(ColumnLayoutPolicy.INSTANCE, 24),
              0L, composer, 440, 8);
        }
        return Unit.INSTANCE;
      }

      case 1:
      {
        Composer2 composer = (Composer2) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          ModifierModels.Icon(IconResources.painterResource(com.lorreria.lorreria.R.drawable.intercom_ic_delete,
              composer, 0), "Delete",
              PaddingModifiers.size(ColumnLayoutPolicy.INSTANCE, 24),
              0L, composer, 440, 8);
        }
        return Unit.INSTANCE;
      }

      case 2:
      {
        Composer2 composer = (Composer2) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // Send is the only icon sized 18 instead of 24.
          ModifierModels.Icon(IconResources.painterResource(2131231108, composer, 0), "Send",
              PaddingModifiers.size(ColumnLayoutPolicy.INSTANCE, 18),
              0L, composer, 440, 8);
        }
        return Unit.INSTANCE;
      }

      case 3:
      {
        Composer2 composer = (Composer2) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          ModifierModels.Icon(IconResources.painterResource(2131231055, composer,
              0), "Download",
              PaddingModifiers.size(ColumnLayoutPolicy.INSTANCE, 24),
              0L, composer, 440, 8);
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
          // Remembers both row actions and renders the action row
          ComposerImpl composerImpl = (ComposerImpl) composer;
          // On first composition rememberedValue returns the EMPTY sentinel, so a PreviewAction is
          // built and stored; later passes reuse that object, so the row receives the same action
          // each time instead of a new one.
          composerImpl.startReplaceGroup(-948368772);
          Object firstValue = composerImpl.rememberedValue();
          EmptyValue empty = ComposerConstants.EMPTY;
          if (firstValue == empty) {
            firstValue = new PreviewAction(12);
            composerImpl.updateRememberedValue(firstValue);
          }
          Function0 firstAction = (Function0) firstValue;
          // The second action comes through FormatHelpers.configureAndGet under its own key and
          // takes the same EMPTY check, giving PreviewAction 13 beside 12.
          Object secondValue = FormatHelpers.configureAndGet(-948367620, composerImpl, false);
          if (secondValue == empty) {
            secondValue = new PreviewAction(13);
            composerImpl.updateRememberedValue(secondValue);
          }
          Function0 secondAction = (Function0) secondValue;
          // Closes the replace group opened above before the row is drawn, keeping groups
          // balanced.
          composerImpl.end(false);
          ActionBar.ActionRow(null, true, true, true, firstAction, secondAction, null, null,
              composer, 224688, 193);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
