/* Stand-in for the Hydra VPN SDK's traffic listener (not served). */
package com.anchorfree.hydrasdk.a;

public interface f {
    void a(long downloadSpeed, long uploadSpeed);
}
