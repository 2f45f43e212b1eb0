/*
 * Handles the result of fetching a carousel and shares its outcome with the screen through a
 * CarouselState. A received body is built into a carousel, stored in that state and handed to the
 * activity if one is attached. A failure is always reported to the metric tracker first. Then, if
 * an activity is attached, it shows a not-found message for 404, or a generic error plus a retry
 * button whose colors come from the accent color.
 */
package ui.carousel;

import app.player.StateHolder;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorreria.lorreria.R;

import app.actions.ClickListener;

import app.color.ColorTools;

import intercom.datastore.AppConfig;

import app.graphics.ColorConverter;

import app.styling.StringResourceKt;

import io.intercom.android.sdk.activities.IntercomCarouselActivity;
import io.intercom.android.sdk.metrics.MetricTracker;
import io.intercom.android.sdk.models.carousel.Carousel;
import io.intercom.android.sdk.models.carousel.CarouselResponse;

import messaging.ipc.HttpResult;

public final class CarouselCallback extends StateHolder {

    public final CarouselState state;
    public final String carouselId;

    public CarouselCallback(CarouselState state, String carouselId) {
        super(20);
        this.state = state;
        this.carouselId = carouselId;
    }

    @Override
    public void onBodyReceived(Object carouselResponse) {
        // The body arrives as a builder, and the built carousel is stored in the shared state even
        // when no activity is attached.
        Carousel carousel = ((CarouselResponse.Builder) carouselResponse).build().carousel().build();
        state.carousel = carousel;

        IntercomCarouselActivity carouselActivity = (IntercomCarouselActivity) state.activity;
        if (carouselActivity != null) {
            carouselActivity.K(carousel);
        }
    }

    @Override
    public void onError(HttpResult error) {
        // The failure is reported before the activity check, so it is counted even when no screen
        // is attached.
        int errorCode = error.statusCode;
        ((MetricTracker) state.metricTracker).failedCarousel(
                carouselId,
                state.conversationId,
                errorCode
        );

        IntercomCarouselActivity carouselActivity = (IntercomCarouselActivity) state.activity;
        if (carouselActivity != null) {
            // Only 404 gets the not-found text and no retry button; every other status, server
            // errors included, gets the generic message and the retry button.
            if (errorCode == 404) {
                carouselActivity.J(carouselActivity.D(R.string.intercom_page_not_found));
            } else {
                carouselActivity.J(carouselActivity.D(R.string.intercom_something_went_wrong_try_again));

                ViewGroup bottomContainer = carouselActivity.s0;

                // The button is inflated with the bottom container as parent for its layout
                // parameters but not attached (false); it is added only at the end, after styling
                // and sizing.
                TextView retryButton = (TextView) LayoutInflater.from(carouselActivity).inflate(R.layout.intercom_carousel_action_button, carouselActivity.s0, false);
                StringResourceKt.styleAsButton(retryButton);
                retryButton.setText(R.string.intercom_retry);

                int accentColor = ((AppConfig) carouselActivity.y0.get()).accentColor;

                // Text and background shades of the accent color depend on its lightness.
                float[] textHsl = new float[3];
                ColorConverter.colorToHsl(accentColor, textHsl);
                float textLightness = textHsl[2];
                // The text color comes from the accent's HSL lightness L: below 0.35 the accent is
                // used unchanged, otherwise L - 0.3 is passed to darken, e.g. L = 0.6 gives 0.3
                // and L = 0.95 gives 0.65.
                float textDarkening = textLightness - 0.3F;
                double textLightnessValue = textLightness;
                int pressedColor = textLightnessValue > 0.9
                        ? ColorTools.darken(textDarkening, accentColor)
                        : textLightnessValue < 0.35 ? accentColor : ColorTools.darken(textDarkening, accentColor);

                float[] backgroundHsl = new float[3];
                ColorConverter.colorToHsl(accentColor, backgroundHsl);
                float backgroundLightness = backgroundHsl[2];
                // The background uses the same lightness: above 0.9 it passes L - 0.85 to darken
                // (L = 0.95 gives 0.1), otherwise 0.95 - L to lighten (L = 0.5 gives 0.45), so
                // lighter accents get a smaller step.
                float backgroundLightening = 0.95F - backgroundLightness;
                double backgroundLightnessValue = backgroundLightness;
                int unpressedColor = backgroundLightnessValue > 0.9
                        ? ColorTools.darken(backgroundLightness - 0.85F, accentColor)
                        : backgroundLightnessValue < 0.35
                                ? ColorTools.lighten(backgroundLightening, accentColor)
                                : ColorTools.lighten(backgroundLightening, accentColor);

                retryButton.setTextColor(pressedColor);
                // SRC_ATOP tints the shape of the existing background drawable with the color
                // instead of replacing the drawable.
                retryButton.getBackground().setColorFilter(unpressedColor, PorterDuff.Mode.SRC_ATOP);

                FrameLayout.LayoutParams layoutParams = carouselActivity.C();
                layoutParams.height = carouselActivity.getResources().getDimensionPixelSize(R.dimen.intercom_office_hours_height);
                int originalButtonBottomPadding = carouselActivity.getResources().getDimensionPixelSize(R.dimen.intercom_carousel_action_button_bottom_padding);
                // The height is set from the office-hours dimension and only the bottom margin
                // changes, to the action-button bottom padding; the other margins are kept from
                // the returned parameters.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, originalButtonBottomPadding);
                layoutParams.gravity = Gravity.BOTTOM;
                retryButton.setLayoutParams(layoutParams);

                retryButton.setOnClickListener(new ClickListener(17, carouselActivity));

                bottomContainer.addView(retryButton);
            }
        }
    }
}
