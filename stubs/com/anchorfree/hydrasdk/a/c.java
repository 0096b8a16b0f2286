/* Stand-in for the Hydra VPN SDK's completion callback (not served). */
package com.anchorfree.hydrasdk.a;

public interface c {
    void a();

    void a(com.anchorfree.hydrasdk.c.i error);
}
