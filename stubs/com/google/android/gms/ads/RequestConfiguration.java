/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that AdController uses. Plain ad service
 * stand-in: no ads are fetched or drawn; loads fill and show calls report through the caller's
 * callbacks. */
package com.google.android.gms.ads;

import java.util.List;

/** Test device ids only matter to the real service, which is absent here. */
public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
