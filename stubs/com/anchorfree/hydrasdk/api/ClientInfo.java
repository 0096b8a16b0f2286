/* Stand-in for the Hydra VPN SDK's client info (not served): a carrier id, c base URL. */
package com.anchorfree.hydrasdk.api;

public final class ClientInfo {
    public ClientInfo(Builder builder, Object unused) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String a;
        public String c;
    }
}
