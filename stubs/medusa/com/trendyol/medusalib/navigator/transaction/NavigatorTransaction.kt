// A small working replacement of Trendyol Medusa (com.trendyol.medusalib), written from this app's
// callers; the library is not served by the Maven registry used here.
package com.trendyol.medusalib.navigator.transaction

/**
 * How a fragment that leaves the screen is put away: detached (its view is destroyed and built
 * again when it returns) or hidden (its view is kept).
 */
enum class TransactionType {
    ATTACH_DETACH,
    SHOW_HIDE
}

data class NavigatorTransaction(val transactionType: TransactionType) {

    companion object {
        val ATTACH_DETACH: NavigatorTransaction = NavigatorTransaction(TransactionType.ATTACH_DETACH)

        val SHOW_HIDE: NavigatorTransaction = NavigatorTransaction(TransactionType.SHOW_HIDE)
    }
}
