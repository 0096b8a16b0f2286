/* Stand-in for Crashlytics, a crash reporting service that is not served: it reports nothing. */
package com.crashlytics.android;

public class Crashlytics {
}
