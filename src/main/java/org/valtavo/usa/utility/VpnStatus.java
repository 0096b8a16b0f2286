/*
 * Holds global VPN state in static fields: two display labels and a connected flag.
 */
package org.valtavo.usa.utility;

public final class VpnStatus {
    public static String connectedLabel = "Connected";
    public static String disconnectedLabel = "Disconnected";
    public static boolean isConnected;
}
