/*
 * Empty abstract base shared by ToggleState, EmptyState2 and SuccessResult, so one type can stand
 * for any of them.
 */
package state;

public abstract class ResultState {}
