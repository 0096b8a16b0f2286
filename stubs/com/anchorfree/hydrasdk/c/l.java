/* Stand-in for the Hydra VPN SDK's network exception (not served). */
package com.anchorfree.hydrasdk.c;

public class l extends i {
    public l(String message) {
        super(message);
    }
}
