/* Stand-in for the Hydra VPN SDK's state listener (not served). */
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.vpnservice.r;

public interface i {
    void a(r state);

    void a(com.anchorfree.hydrasdk.c.i error);
}
