/* Stand-in for Admob's ad request (an ad service, not rebuilt). */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
