/*
 * Registers a ViewPager page-change listener that a block configures. A fresh PageCallbacks is
 * created and passed to the block, which stores the callbacks it needs. The listener that is then
 * added forwards each of the three ViewPager events to the matching stored callback, if one
 * exists. Each call adds one more listener rather than replacing the earlier ones.
 */
package m.android.ext;

import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerExtensionsKt {
    public static final void addPageChangeListener(ViewPager viewPager, Function1<? super PageCallbacks, Unit> init) {
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(init, "init");

        // Each registration gets its own PageCallbacks, and only the listener below captures it.
        PageCallbacks callbacks = new PageCallbacks();
        // The block runs synchronously before the listener is added, so its callbacks are already
        // in place when the first event arrives.
        init.invoke(callbacks);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each callback is fetched at every event, so unset ones are skipped and later
                // replacements take effect.
                Function3<Integer, Float, Integer, Unit> scrolled = callbacks.getScrolledCallback();
                if (scrolled != null) {
                    scrolled.invoke(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                Function1<Integer, Unit> selected = callbacks.getSelectedCallback();
                if (selected != null) {
                    // The index of the newly selected page is passed through unchanged.
                    selected.invoke(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Function1<Integer, Unit> scrollState = callbacks.getScrollStateCallback();
                if (scrollState != null) {
                    // The ViewPager scroll-state constant is passed on as a raw int.
                    scrollState.invoke(state);
                }
            }
        });
    }
}
