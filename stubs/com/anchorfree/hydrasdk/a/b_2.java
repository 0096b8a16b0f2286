/* Stand-in for the Hydra VPN SDK's result callback (not served). */
package com.anchorfree.hydrasdk.a;

public interface b_2<T> {
    void a(T response);

    void a(com.anchorfree.hydrasdk.c.i error);
}
