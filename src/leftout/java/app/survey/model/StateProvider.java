/*
 * Single-method contract that returns a StateRequest.
 */
package app.survey.model;

import app.state.StateRequest;

public interface StateProvider {

    StateRequest getStateRequest();
}
