/*
 * Supplies values on demand through a single Function0, where the index chosen at construction
 * decides what invoke produces. Most indexes build a new object on every call. Others look up a
 * motion-event handler method by reflection, build a fixed set of seven text styles, create a
 * SecureRandom, or read a value from the Injector singleton. Nothing is cached here, so each
 * invoke repeats the work.
 */
package app.deduper;

import android.view.MotionEvent;

import app.articles.ArticleMetadata;
import app.articles.ArticleOptions;
import app.bridge4.TextStyle;
import app.fonts.LayoutConstraints;
import app.injector.Injector;
import intercom.datastore.AppConfig;
import app.theme.ThemeLocals;
import app.theme.ThemeTypography;
import app.ui2.UiDefaults;

import com.facebook.react.uimanager.events.EventDispatcher;
import com.velnelia.paywall.core.identity.model.CodableUserContext;

import io.intercom.android.sdk.post.IntercomPostActivity;

import java.lang.reflect.Method;
import java.security.SecureRandom;

import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
  /**
   * Indexes 0 to 11 have their own case. Every other value, including negatives, falls to the
   * default and returns the Injector instance.
   */
  public final int index;

  public LazyFactory(int i) {
    this.index = i;
  }

  @Override
  public final Object invoke() {
    Method fallbackMethod;
    long size1;
    int i = this.index;
    Method handlerMethod = null;
    switch(i) {
      case 0:
        return new DeDuperFields();
      case 1:
        return new ShutdownFields(null, null, null);
      case 2:
        PrefsEntry defaultEntry = WrapperPrefsStore.defaultEntry;
        return "";
      case 3:
          // Looks up the three-argument handler first, then the two-argument one.
          try {
              Class<?>[] params = {MotionEvent.class, EventDispatcher.class, Boolean.TYPE};
              handlerMethod = com.facebook.react.uimanager.g_2.class.getMethod("d", params);
          } catch (NoSuchMethodException ex) {
              try {
                  fallbackMethod = com.facebook.react.uimanager.g_2.class.getMethod("handleMotionEvent", MotionEvent.class, EventDispatcher.class);
              } catch (NoSuchMethodException ex2) {
                  fallbackMethod = null;
              }
              handlerMethod = fallbackMethod;
          }
        // Null when neither method exists, so a caller must be ready for a missing handler.
        return handlerMethod;
      case 4:
        return ((CodableUserContext.Companion) null).a();
      case 5:
        return new ArticleMetadata();
      case 6:
        return new ArticleOptions();
      case 7:
        return ThemeLocals.create();
      case 8:
        return new UiDefaults();
      case 9:
        // Seven styles are built from pairs of fontSize values: 32/48, 28/32, 20/24, 16/20, 16/20,
        // 14/18 and 12/18. They use LARGE, then MEDIUM, MEDIUM, SMALL, MEDIUM, SMALL and SMALL
        // constraints, and all share the same trailing argument.
        size1 = app.units.ItemRow.fontSize(32);
        long size2 = app.units.ItemRow.fontSize(48);
        LayoutConstraints constraints = LayoutConstraints.LARGE;
        TextStyle textStyle = new TextStyle(0L, size1, constraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        size1 = app.units.ItemRow.fontSize(28);
        size2 = app.units.ItemRow.fontSize(32);
        constraints = LayoutConstraints.MEDIUM;
        TextStyle textStyle2 = new TextStyle(0L, size1, constraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        size1 = app.units.ItemRow.fontSize(20);
        size2 = app.units.ItemRow.fontSize(24);
        TextStyle textStyle3 = new TextStyle(0L, size1, constraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        size1 = app.units.ItemRow.fontSize(16);
        size2 = app.units.ItemRow.fontSize(20);
        LayoutConstraints smallConstraints = LayoutConstraints.SMALL;
        TextStyle textStyle4 = new TextStyle(0L, size1, smallConstraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        size1 = app.units.ItemRow.fontSize(16);
        size2 = app.units.ItemRow.fontSize(20);
        // constraints still holds MEDIUM here, so this style differs from the previous one only in
        // that argument.
        TextStyle textStyle5 = new TextStyle(0L, size1, constraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        size1 = app.units.ItemRow.fontSize(14);
        size2 = app.units.ItemRow.fontSize(18);
        TextStyle textStyle6 = new TextStyle(0L, size1, smallConstraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        size1 = app.units.ItemRow.fontSize(12);
        size2 = app.units.ItemRow.fontSize(18);
        TextStyle textStyle7 = new TextStyle(0L, size1, smallConstraints, null, null, 0L, 0L, null, null, 0, 0, size2, 0, 16646137);
        return new ThemeTypography(textStyle, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7);
      case 10:
        // A new SecureRandom is created on every invoke.
        return new SecureRandom();
      case 11:
        // The cast throws ClassCastException if the listener holds anything other than an
        // AppConfig.
        return (AppConfig) Injector.getInstance().appStateListener.get();
      default:
        int postActivityState = IntercomPostActivity.q0;
        return Injector.getInstance();
    }
  }
}
