/*
 * Singleton built eagerly at class load that holds two shared lists: three duration strings and
 * one domain string.
 */
package scanner.pdf.doc.billing;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SubscriptionConstants {
    public static final SubscriptionConstants instance;
    private static final ArrayList<String> domains;
    private static final ArrayList<String> durations;

    static {
        SubscriptionConstants constants = new SubscriptionConstants();
        instance = constants;
        durations = CollectionsKt.arrayListOf(new String[]{"1.month", "3.months", "1.year"});
        domains = CollectionsKt.arrayListOf(new String[]{"1year.com"});
    }

    private SubscriptionConstants() {
    }

    /**
     * Returns the same mutable list every time, so any change a caller makes is seen by every
     * later caller.
     */
    public final ArrayList<String> getDurations() {
        return durations;
    }

    public final ArrayList<String> getDomains() {
        return domains;
    }
}
