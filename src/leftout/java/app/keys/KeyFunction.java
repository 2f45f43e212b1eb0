/*
 * Turns request data and options into a string key.
 */
package app.keys;

import app.imagerequest.RequestOptions;

public interface KeyFunction
{
    String computeKey(Object data, RequestOptions options);
}
