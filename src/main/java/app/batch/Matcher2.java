/*
 * One-method predicate over a RawBatchEvent and a TriggerSource that returns true on a match.
 */
package app.batch;

// Tests an event against a trigger source.
public interface Matcher2 {
    boolean matches(RawBatchEvent event, TriggerSource source);
}
