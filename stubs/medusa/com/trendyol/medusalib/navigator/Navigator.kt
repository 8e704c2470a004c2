// A small working replacement of Trendyol Medusa (com.trendyol.medusalib), written from this app's
// callers; the library is not served by the Maven registry used here.
package com.trendyol.medusalib.navigator

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A navigator that keeps a stack of fragments per tab in one container.
 */
interface Navigator {

    /** Puts the fragment on top of the current tab's stack and shows it. */
    fun start(fragment: Fragment)

    /** Removes the top fragment and shows the one below. Throws IllegalStateException when canGoBack() is false. */
    fun goBack()

    /** False when the current tab shows only its root fragment. */
    fun canGoBack(): Boolean

    /** Removes every fragment and starts again from a new root fragment of the initial tab. */
    fun reset()

    /** Writes the stack state into the bundle (call from the host's onSaveInstanceState). */
    fun onSaveInstanceState(outState: Bundle)

    /** Adds the initial root fragment when savedState is null, else reads back the saved stack state. */
    fun initialize(savedState: Bundle?)

    interface NavigatorListener {

        /**
         * Called with the selected tab index when the navigator shows a tab from its root:
         * after initialize (fresh or restored) and after reset.
         */
        fun onTabChanged(tabIndex: Int)
    }
}
