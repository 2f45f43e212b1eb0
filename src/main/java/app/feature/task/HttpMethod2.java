/*
 * HTTP verbs taken by Telemetry's trackRequest method to describe a request.
 */
package app.feature.task;

public enum HttpMethod2 {
    POST,
    GET,
    HEAD,
    PUT,
    DELETE,
    PATCH,
    TRACE,
    OPTIONS,
    CONNECT
}
