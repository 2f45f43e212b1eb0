/*
 * Annotation carrying one required string, retained at runtime so reflection can read it.
 */
package support.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedTag {
    String value();
}
