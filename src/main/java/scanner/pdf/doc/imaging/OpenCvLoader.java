/*
 * Initialises the OpenCV native library and reports the outcome to a listener as a LoadResult.
 * load stores the listener and then tries the bundled library through initDebug, calling the
 * callback at once if that succeeds. Otherwise it starts asynchronous loading through initAsync,
 * which calls the same callback later. The callback reads the listener field when it fires, so the
 * listener from the latest load call is the one told.
 */
package scanner.pdf.doc.imaging;

import android.content.Context;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public final class OpenCvLoader {
    /**
     * Held weakly, so load does nothing and reports nothing once the context has been collected.
     */
    private final WeakReference<Context> contextRef;
    private ResultListener listener;
    private final BaseLoaderCallback loaderCallback;

    public interface ResultListener {
        void onResult(LoadResult result);
    }

    public final void load(ResultListener listener) {
        Context context = this.contextRef.get();
        if (context != null) {
            // Stored before loading starts, so the callback can find it whether it runs right here
            // or later.
            this.listener = listener;
            if (!OpenCVLoader.initDebug()) {
                Intrinsics.checkNotNullExpressionValue(context, "it");
                OpenCVLoader.initAsync("3.4.3", context.getApplicationContext(), this.loaderCallback);
            } else {
                // SUCCESS is reported as LOADED. Any other status is passed to the base callback
                // first and then reported as ERROR.
                this.loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
            }

        }
    }

    public OpenCvLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        contextRef = new WeakReference<>(context);
        loaderCallback = new BaseLoaderCallback(context.getApplicationContext()) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                        ResultListener currentListener = OpenCvLoader.this.listener;
                        // With no listener set, a SUCCESS status is dropped and nothing else
                        // happens.
                        if (currentListener != null) {
                            currentListener.onResult(new LoadResult(status, LoadStatus.LOADED));
                            return;
                        }
                        break;
                    default:
                        super.onManagerConnected(status);
                        currentListener = OpenCvLoader.this.listener;
                        if (currentListener != null) {
                            currentListener.onResult(new LoadResult(status, LoadStatus.ERROR));
                            return;
                        }
                }

            }
        };
    }
}
