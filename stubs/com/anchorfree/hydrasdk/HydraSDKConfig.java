/* Stand-in for the Hydra VPN SDK's configuration (not served); it holds nothing the stand-in uses. */
package com.anchorfree.hydrasdk;

public final class HydraSDKConfig {
    public HydraSDKConfig(h_2 builder) {
    }

    public static h_2 newBuilder() {
        return new h_2();
    }
}
