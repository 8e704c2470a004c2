/*
 * Finishes the activity that hosts a fragment. It returns Unit when it did so, and null when the
 * fragment has no activity, for example when it is detached.
 */
package m.android.ext;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentExtensionsKt {

    public static final Unit finishHostActivity(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
            return Unit.INSTANCE;
        }
        // A null return tells the caller that nothing was finished.
        return null;
    }
}
