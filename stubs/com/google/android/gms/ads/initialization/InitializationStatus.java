/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that AdController uses. Plain ad service
 * stand-in: no ads are fetched or drawn; loads fill and show calls report through the caller's
 * callbacks. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
