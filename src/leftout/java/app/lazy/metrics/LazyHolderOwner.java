/*
 * Gives every implementer the constant holder, bound to LazyHolder.instance.
 */
package app.lazy.metrics;

public interface LazyHolderOwner {

    LazyHolder holder = LazyHolder.instance;
}
