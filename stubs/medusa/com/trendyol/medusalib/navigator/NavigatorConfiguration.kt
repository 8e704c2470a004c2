// A small working replacement of Trendyol Medusa (com.trendyol.medusalib), written from this app's
// callers; the library is not served by the Maven registry used here.
package com.trendyol.medusalib.navigator

import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

/**
 * initialTabIndex: the tab shown first. alwaysExitFromInitial: back from another tab's root returns
 * to the initial tab before leaving (kept for the library's shape; this replacement has no tab
 * switching, so the selected tab is always the initial one). defaultNavigatorTransaction: how
 * fragments that leave the screen are put away.
 */
data class NavigatorConfiguration(
    val initialTabIndex: Int = 0,
    val alwaysExitFromInitial: Boolean = false,
    val defaultNavigatorTransaction: NavigatorTransaction = NavigatorTransaction.ATTACH_DETACH
)
