/*
 * One callback that delivers loaded product details in a String-keyed map.
 */
package scanner.pdf.doc.billing;

import java.util.Map;

public interface SkuDetailsCallback {
    void onSkuDetailsLoaded(Map<String, SkuDetails2> inventory);
}
