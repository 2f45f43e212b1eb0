/*
 * Empty abstract class; it cannot be instantiated and adds no members.
 */
package app.billing;

public abstract class PurchaseStoreBase {}
