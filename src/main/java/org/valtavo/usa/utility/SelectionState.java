package org.valtavo.usa.utility;

/**
 * This class contains static variables which are used
 * to store the selected state of an activity/fragment.
 */
public final class SelectionState {
    /**
     * Both start empty and last only until the process ends.
     */
    public static String selectedServer = "";
    public static String selectedTier = "";
}
