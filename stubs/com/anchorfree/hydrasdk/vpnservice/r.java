/* Stand-in for the Hydra VPN SDK's VPN states (not served). */
package com.anchorfree.hydrasdk.vpnservice;

public enum r {
    IDLE, CONNECTING, CONNECTED
}
