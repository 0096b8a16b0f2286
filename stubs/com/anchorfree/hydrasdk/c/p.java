/* Stand-in for the Hydra VPN SDK's VPN exception (not served): a is its code. */
package com.anchorfree.hydrasdk.c;

public class p extends i {
    public final int a;

    public p(int code) {
        super("VPN error " + code);
        a = code;
    }
}
