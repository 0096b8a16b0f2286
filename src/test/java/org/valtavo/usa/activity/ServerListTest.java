/*
 * Tests the server list screen's fetch. The list comes from the hydra.countries system property,
 * and the tests swap that property between runs. Fetched countries are split into fast and free
 * tabs and sorted. A tapped row returns its country code as the screen's result. Failing fetches
 * are retried, and with no network none is made.
 */
package org.valtavo.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valtavo.usa.activity.Screens.click;
import static org.valtavo.usa.activity.Screens.idle;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.valtavo.usa.R;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /**
     * Tests replace the whole Properties object, so the original is kept to put back after each
     * test.
     */
    private final Properties system = System.getProperties();
    private int fetches;

    @Before
    public void logIn() {
        System.setProperty("hydra.countries", "US:1,de:2,fr:3,CA:4,gb:5");
        Robolectric.setupActivity(VPN_Main_Screen.class);
    }

    @After
    public void restore() {
        System.setProperties(system);
    }

    /**
     * Reduces countries to their codes so whole lists can be compared as one string.
     */
    private static List<String> codes(List<Country> countries) {
        List<String> codes = new ArrayList<>();
        for (Country country : countries) {
            codes.add(country.getCountry());
        }
        return codes;
    }

    /**
     * Idles first so the tab's rows are laid out before they are counted.
     */
    private static RecyclerView fastTab(Activity list) {
        idle();
        return list.findViewById(R.id.paidServerRecycler);
    }

    @Test
    public void fetchSplitsByPositionSortsAndReturnsThePick() {
        ActivityController<VPN_Servers_ListActivity> screen = Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup();
        VPN_Servers_ListActivity list = screen.get();
        // Positions 0 to 4 hold US, de, fr, CA, gb. Odd positions (de, CA) go to the fast tab,
        // even ones (US, fr, gb) to the free tab. Each tab is sorted without regard to case, which
        // is why US follows gb.
        assertEquals("[CA, de]", codes(list.fastServers).toString());
        assertEquals("[fr, gb, US]", codes(list.freeServers).toString());
        TabLayout tabs = list.findViewById(R.id.tabview);
        assertEquals("Fast Server", tabs.getTabAt(0).getText());
        assertEquals("Free Server", tabs.getTabAt(1).getText());
        RecyclerView fast = fastTab(list);
        assertEquals(2, fast.getChildCount());
        assertEquals("Canada", ((TextView) fast.getChildAt(0).findViewById(R.id.countryName)).getText());
        // Rows must still show after recreation, not the earlier screen's fragments.
        list = screen.recreate().get();
        assertEquals(2, fastTab(list).getChildCount());

        // Positions: it 0, se 1, so only se is fast. This rules out a split by server count, which
        // would put it:2 there.
        System.setProperty("hydra.countries", "it:2,se:1");
        click(list, R.id.refresh);
        assertEquals("[se]", codes(list.fastServers).toString());
        fast = fastTab(list);
        assertEquals("Sweden", ((TextView) fast.getChildAt(0).findViewById(R.id.countryName)).getText());
        // Tapping a row returns its code with RESULT_OK and finishes the list.
        fast.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("se", shadowOf(list).getResultIntent().getStringExtra("country"));
        assertTrue(list.isFinishing());
    }

    /**
     * The fetch is counted by reading the property. With it unset every fetch fails, and four
     * reads mean four tries. With no network the count stays at four, so no fetch was made and
     * only a toast shows.
     */
    @Test
    public void failingFetchTriesFourTimesAndNoNetworkOnlyToasts() {
        // Cleared from the original first, since the replacement falls back to it for defaults.
        System.clearProperty("hydra.countries");
        System.setProperties(new Properties(system) {
            @Override
            public String getProperty(String key) {
                fetches += key.equals("hydra.countries") ? 1 : 0;
                return super.getProperty(key);
            }
        });
        Activity list = Robolectric.setupActivity(VPN_Servers_ListActivity.class);
        assertEquals(4, fetches);
        assertEquals("Failed to load servers", ShadowToast.getTextOfLatestToast());

        shadowOf(list.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(VPN_Servers_ListActivity.class);
        assertEquals(4, fetches);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
