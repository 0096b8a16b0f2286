/* Stand-in for the Hydra VPN SDK's session settings (not served): c the reason, d the country. */
package com.anchorfree.hydrasdk;

public final class SessionConfig {
    final String country;

    SessionConfig(a_2 builder) {
        country = builder.d;
    }

    public static final class a_2 {
        public String c;
        public String d;

        public SessionConfig b() {
            return new SessionConfig(this);
        }
    }
}
