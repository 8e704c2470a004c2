/*
 * Small working replacement of Google Mobile Ads (com.google.android.gms:play-services-ads), written
 * from this app's callers (DetailsPhotoActivity). No ad is ever loaded: the load callback reports a
 * failure, so the app takes its no-ad path.
 */
package com.google.android.gms.ads;

/**
 * An error of the ads SDK: a code, a message and the domain that raised it.
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
