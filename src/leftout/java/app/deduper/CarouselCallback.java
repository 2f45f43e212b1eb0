/*
 * Applies a carousel response by building it and handing its built carousel to the repository's
 * EventLogger through updateCarousel. Errors fall to StateHolder's own handling, since this class
 * overrides only the body path.
 */
package app.deduper;

import app.events.EventLogger;
import app.player.StateHolder;

import io.intercom.android.sdk.models.carousel.CarouselResponse;

public final class CarouselCallback extends StateHolder {
  public final ConversationRepository repository;

  public CarouselCallback(ConversationRepository repositoryParam) {
    super(20);
    this.repository = repositoryParam;
  }

  @Override
  public final void onBodyReceived(Object body) {
    CarouselResponse.Builder carouselResponseBuilder = (CarouselResponse.Builder) body;
    EventLogger userStore = this.repository.eventLogger;
    CarouselResponse response = carouselResponseBuilder.build();
    userStore.updateCarousel(response.carousel().build());
  }
}
