/*
 * One-method contract given a Matcher2, an untyped match result and a TriggerSource.
 */
package app.batch;

// Decides whether an item should be handled for the given trigger source.
public interface EventFilter {
    boolean shouldHandle(Matcher2 matcher, Object matchResult, TriggerSource source);
}
