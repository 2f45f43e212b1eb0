/*
 * Empty base type for the search states that SearchQueryCollector writes into the view model's
 * state.
 */
package helpcenter.search;

public abstract class SearchAction {}
