/* Stand-in for Facebook Audience Network's settings (an ad service, not rebuilt). */
package com.facebook.ads;

public final class AdSettings {
    /**
     * Ignores the hash, unlike Audience Network, which records it.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
