/*
 * Value supplier that can also write its own text form into a StringBuilder.
 */
package app.headers;

import app.values.ValueSupplier;

public interface Printable extends ValueSupplier
{
    StringBuilder appendTo(StringBuilder builder);
}
