/* Stand-in for the Hydra VPN SDK's auth method (not served). */
package com.anchorfree.hydrasdk.api;

public final class f {
    public f(String method) {
    }
}
