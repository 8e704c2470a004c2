// A small working replacement of ihsanbal LoggingInterceptor 3.x (com.ihsanbal.logging), written
// from this app's callers; the library is not served by the Maven registry used here.
package com.ihsanbal.logging;

/**
 * How much of each call is logged: nothing, the request and response lines, those plus headers,
 * or those plus bodies.
 */
public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
