/*
 * Single shared ClassName instance naming java.lang.Class.
 */
package tracing.impl;

import names.ClassName;

public abstract class TypeConstants {
    public static final ClassName javaClassName = new ClassName("java.lang.Class");
}
