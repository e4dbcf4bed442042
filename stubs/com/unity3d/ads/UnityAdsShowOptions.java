/* Stand-in for the Unity Ads SDK (com.unity3d.ads), which no registry here serves. Plain ad service
 * stand-in with the old API that AdManager uses and the new one that AdController uses: no ads are
 * fetched or drawn; initialisation, loads and shows report through the caller's listeners on the
 * main looper. */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
