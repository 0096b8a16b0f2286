/* Stand-in for the Hydra VPN SDK's request exception (not served): b is its type. */
package com.anchorfree.hydrasdk.c;

public class c extends i {
    public final String b;

    public c(String type) {
        super(type);
        b = type;
    }
}
