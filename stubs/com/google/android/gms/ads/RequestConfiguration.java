/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that narendra uses. Plain ad service stand-in: no
 * ads are fetched or drawn; loads fill and show calls report through the caller's callbacks. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
