/*
 * Empty abstract base class that gives subclasses no state or behavior.
 */
package app.billing;

public abstract class PurchaseCacheBase {}
