/* Stand-in for the Hydra VPN SDK's notification settings (not served); the stand-in shows none. */
package com.anchorfree.hydrasdk.vpnservice.connectivity;

public final class NotificationConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String a;
        public String e;

        public NotificationConfig a() {
            return new NotificationConfig();
        }
    }
}
