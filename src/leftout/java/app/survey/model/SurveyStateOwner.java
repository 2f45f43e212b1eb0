/*
 * Publishes a StatePayload together with a MultiHelper and exposes its StateProvider.
 */
package app.survey.model;

import app.core5.MultiHelper;
import app.state.StatePayload;

public interface SurveyStateOwner {

    void publishState(StatePayload unused, MultiHelper unused2);

    StateProvider getState();
}
