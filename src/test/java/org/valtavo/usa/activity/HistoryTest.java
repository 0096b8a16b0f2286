/*
 * Checks the history screen end to end. Real connects and disconnects on the main screen write
 * history entries. The history screen then lists them, and clearing after a confirmation empties
 * both the stored history and the screen.
 */
package org.valtavo.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.valtavo.usa.activity.Screens.click;
import static org.valtavo.usa.activity.Screens.idle;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valtavo.usa.R;
import org.valtavo.usa.utility.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static String row(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWhatConnectsStoredAndClearsAfterConfirmation() {
        // One country only, so every connect goes to Germany.
        System.setProperty("hydra.countries", "de:2");
        VPN_Main_Screen main = Robolectric.setupActivity(VPN_Main_Screen.class);
        // Connect, then disconnect (the second click asks first; the dialog's disconnect view
        // confirms), then connect again. That leaves two entries: the first closed, the second
        // still open.
        click(main, R.id.connectionBtnLayout);
        click(main, R.id.connectionBtnLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect).performClick();
        click(main, R.id.connectionBtnLayout);

        VPN_History_Activity screen = Robolectric.setupActivity(VPN_History_Activity.class);
        ListView list = screen.findViewById(R.id.historyList);
        // With entries stored, the "no data" text stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Entry 0 is the closed one, so it shows both times; entry 1 has no disconnect stamp yet.
        View closed = list.getAdapter().getView(0, null, list);
        assertEquals("Germany", row(closed, R.id.countryName));
        assertTrue(row(closed, R.id.connectedTime).startsWith("Connected: "));
        assertTrue(row(closed, R.id.disconnectedTime).startsWith("Disconnected: "));
        assertEquals("Still connected", row(list.getAdapter().getView(1, null, list), R.id.disconnectedTime));

        // Clear only asks; the history is emptied once the positive button is pressed.
        click(screen, R.id.clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog click before the checks read its result.
        idle();
        assertEquals(0, PrefsStore.getHistory(screen).length());
        assertEquals("Clear history", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoData).getVisibility());
        // The open screen swaps the list for the "no data" text at once, without reopening.
        assertEquals(View.GONE, list.getVisibility());

        // A fresh screen on empty history also hides the clear button, not just the list.
        screen = Robolectric.setupActivity(VPN_History_Activity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.historyList).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.clear).getVisibility());
    }
}
