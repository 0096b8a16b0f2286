/* Stand-in for the Hydra VPN SDK's configuration builder (not served). */
package com.anchorfree.hydrasdk;

public final class h_2 {
    public boolean e;
    public boolean g;
    public boolean h;
}
