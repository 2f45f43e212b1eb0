/*
 * Applies a survey fetch result by passing its survey to the repository's EventLogger through
 * updateSurvey. The body must be a FetchSurveyRequest, or the cast throws.
 */
package app.deduper;

import app.events.EventLogger;
import app.player.StateHolder;

import io.intercom.android.sdk.survey.model.FetchSurveyRequest;

public final class SurveyCallback extends StateHolder {
  public final ConversationRepository repository;

  public SurveyCallback(ConversationRepository repositoryParam) {
    super(20);
    this.repository = repositoryParam;
  }

  @Override
  public final void onBodyReceived(Object body) {
    FetchSurveyRequest fetchSurveyRequest = (FetchSurveyRequest) body;
    EventLogger userStore = this.repository.eventLogger;
    userStore.updateSurvey(fetchSurveyRequest.getSurvey());
  }
}
