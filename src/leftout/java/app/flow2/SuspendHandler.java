/*
 * Contract for a handler given a type string, arguments and continuation.
 */
package app.flow2;

import java.util.List;

import vg0.c_2;

public interface SuspendHandler {
    public Object process(String type, List args, c_2 continuation);
}
