// A small working replacement of Trendyol Medusa (com.trendyol.medusalib), written from this app's
// callers; the library is not served by the Maven registry used here.
package com.trendyol.medusalib.navigator

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.trendyol.medusalib.navigator.transaction.TransactionType
import java.util.UUID

/**
 * Keeps the fragments of the selected tab as a stack in the container with id containerId. Each
 * fragment is added under a unique tag; the tags are the state saved in onSaveInstanceState, and
 * the FragmentManager itself restores the fragments. rootFragmentProvider gives each tab's root
 * fragment; only the initial tab is used here.
 */
open class MultipleStackNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val rootFragmentProvider: List<() -> Fragment>,
    private val navigatorListener: Navigator.NavigatorListener? = null,
    private val navigatorConfiguration: NavigatorConfiguration = NavigatorConfiguration()
) : Navigator {

    /** Tags of the selected tab's fragments, root first. */
    private val stack = ArrayList<String>()

    private val selectedTabIndex: Int
        get() = navigatorConfiguration.initialTabIndex

    private val hides: Boolean
        get() = navigatorConfiguration.defaultNavigatorTransaction.transactionType == TransactionType.SHOW_HIDE

    override fun start(fragment: Fragment) {
        if (stack.isEmpty()) {
            addRootFragment()
        }
        val tag = createTag(fragment)
        val transaction = fragmentManager.beginTransaction()
        putAway(transaction, stack.last())
        transaction.add(containerId, fragment, tag)
        transaction.commitNowAllowingStateLoss()
        stack.add(tag)
    }

    override fun goBack() {
        if (!canGoBack()) {
            throw IllegalStateException("Can not call goBack() method because stack is empty.")
        }
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(stack.removeAt(stack.size - 1))?.let { transaction.remove(it) }
        bringBack(transaction, stack.last())
        transaction.commitNowAllowingStateLoss()
    }

    override fun canGoBack(): Boolean = stack.size > 1

    override fun reset() {
        if (stack.isNotEmpty()) {
            val transaction = fragmentManager.beginTransaction()
            stack.mapNotNull { fragmentManager.findFragmentByTag(it) }.forEach { transaction.remove(it) }
            transaction.commitNowAllowingStateLoss()
            stack.clear()
        }
        addRootFragment()
        navigatorListener?.onTabChanged(selectedTabIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val state = Bundle()
        state.putInt(KEY_SELECTED_TAB, selectedTabIndex)
        state.putStringArrayList(KEY_TAGS, ArrayList(stack))
        outState.putBundle(MEDUSA_STACK_STATE_KEY, state)
    }

    override fun initialize(savedState: Bundle?) {
        val saved = savedState?.getBundle(MEDUSA_STACK_STATE_KEY)
        stack.clear()
        if (saved == null) {
            addRootFragment()
            navigatorListener?.onTabChanged(selectedTabIndex)
        } else {
            saved.getStringArrayList(KEY_TAGS)?.let { stack.addAll(it) }
            if (stack.isNotEmpty()) {
                navigatorListener?.onTabChanged(selectedTabIndex)
            }
        }
    }

    private fun addRootFragment() {
        val root = rootFragmentProvider[selectedTabIndex].invoke()
        val tag = createTag(root)
        fragmentManager.beginTransaction()
            .add(containerId, root, tag)
            .commitNowAllowingStateLoss()
        stack.add(tag)
    }

    private fun putAway(transaction: FragmentTransaction, tag: String) {
        val fragment = fragmentManager.findFragmentByTag(tag) ?: return
        if (hides) transaction.hide(fragment) else transaction.detach(fragment)
    }

    private fun bringBack(transaction: FragmentTransaction, tag: String) {
        val fragment = fragmentManager.findFragmentByTag(tag) ?: return
        if (hides) transaction.show(fragment) else transaction.attach(fragment)
    }

    private fun createTag(fragment: Fragment): String =
        fragment.javaClass.name + "_" + UUID.randomUUID()

    companion object {
        internal const val MEDUSA_STACK_STATE_KEY = "MEDUSA_STACK_STATE_KEY"
        private const val KEY_SELECTED_TAB = "selected_tab"
        private const val KEY_TAGS = "tags"
    }
}
