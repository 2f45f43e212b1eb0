/*
 * Declares a one-method test that says whether a given string matches.
 */
package paywall;

public interface StringMatcher {
    boolean matches(String str);
}
