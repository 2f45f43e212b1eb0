/*
 * HTTP request methods; ordinals follow this order, with POST as 0, and allValues returns a fresh
 * array.
 */
package zh;

public enum HttpMethod {
    POST,
    GET,
    HEAD,
    PUT,
    DELETE,
    PATCH,
    TRACE,
    OPTIONS,
    CONNECT;

    HttpMethod() {
    }

    public static final HttpMethod[] allValues() {
        return new HttpMethod[]{POST, GET, HEAD, PUT, DELETE, PATCH, TRACE, OPTIONS, CONNECT};
    }
}
