// A small working replacement of ihsanbal LoggingInterceptor 3.x (com.ihsanbal.logging), written
// from this app's callers; the library is not served by the Maven registry used here.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * An OkHttp interceptor that logs each call through okhttp3's HttpLoggingInterceptor into
 * android.util.Log, at the priority given to Builder.log, with the request lines under the
 * request tag and the response lines under the response tag.
 */
public class LoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        final int priority = builder.priority;
        final String requestTag = builder.requestTag;
        final String responseTag = builder.responseTag;
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            // HttpLoggingInterceptor starts the request part with "-->" and the response part
            // with "<--"; the lines in between (headers, bodies) belong to the last one started.
            private String tag = requestTag;

            @Override
            public void log(String message) {
                if (message.startsWith("-->")) {
                    tag = requestTag;
                } else if (message.startsWith("<--")) {
                    tag = responseTag;
                }
                Log.println(priority, tag, message);
            }
        });
        delegate.level(toOkHttpLevel(builder.level));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(Level level) {
        switch (level) {
            case BASIC:
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS:
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY:
                return HttpLoggingInterceptor.Level.BODY;
            case NONE:
            default:
                return HttpLoggingInterceptor.Level.NONE;
        }
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder setLevel(Level level) {
            this.level = level != null ? level : Level.NONE;
            return this;
        }

        /**
         * The android.util.Log priority of every line (Log.INFO is 4).
         */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
