/*
 * Empty base class for the LoadingState and ErrorState singletons.
 */
package app.gallery;

public abstract class UiState {
}
