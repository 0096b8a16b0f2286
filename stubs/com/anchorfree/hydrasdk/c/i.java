/* Stand-in for the Hydra VPN SDK's exception (not served). */
package com.anchorfree.hydrasdk.c;

public class i extends Exception {
    public i(String message) {
        super(message);
    }
}
