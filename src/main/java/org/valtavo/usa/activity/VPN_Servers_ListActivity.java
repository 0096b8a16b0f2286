/*
 * Shows server countries in two tabs, Fast Server and Free Server, filled from a callback handed
 * to HydraSdk.a. onCreate installs a pager over the still-empty freeServers and fastServers lists
 * and starts the first load; the refresh button starts another. When the callback gets a country
 * list, the lists are split, sorted and put into a new pager. The callback's other overload calls
 * loadServers again until retryCount passes the limit.
 */
package org.valtavo.usa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.c.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.valtavo.usa.R;
import org.valtavo.usa.adapter.ServerPagerAdapter;
import org.valtavo.usa.servers.PaidServerFragment;
import org.valtavo.usa.servers.UnpaidServerFragment;
import org.valtavo.usa.utility.AppUtils;
import org.valtavo.usa.utility.BannerAdHelper;

public class VPN_Servers_ListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Countries at even positions of the received list, sorted by name; shown on the Free Server
     * tab.
     */
    List<Country> freeServers = new ArrayList<>();
    /**
     * Countries at odd positions, sorted the same way; shown on the Fast Server tab.
     */
    List<Country> fastServers = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Counts attempts in the current load. It is reset to 0 after a success, after giving up or
     * when there is no network.
     */
    private int retryCount = 0;
    private ImageView refreshButton;

    /**
     * The rotation repeats forever, so every exit path of loadServers clears it.
     */
    private void startRefreshAnimation(){
        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        rotate.setRepeatCount(Animation.INFINITE);
        refreshButton.startAnimation(rotate);
    }


    private void loadServers() {
        if (AppUtils.isNetworkAvailable()) {
            retryCount++;
            startRefreshAnimation();
            HydraSdk.a(new b_2<List<Country>>() {
                // The count is raised before each request, so calls at counts 1, 2 and 3 retry and
                // the fourth attempt is the last; then the toast shows, the icon stops and the
                // count returns to 0. Retries pass through loadServers, so a lost network ends
                // them on the no-internet path.
                @Override
                public final void a(i error) {
                    // retry a few times before giving up
                    if (retryCount <= 3) {
                        loadServers();
                    } else {
                        AppUtils.showToast("Failed to load servers");
                        refreshButton.clearAnimation();
                        retryCount = 0;
                    }
                }

                @Override
                public final void a(List<Country> countries) {
                    freeServers.clear();
                    fastServers.clear();
                    // With 5 countries, indices 0, 2 and 4 go to freeServers and 1 and 3 to
                    // fastServers; an odd count gives the free list one more.
                    for(int i=0; i < countries.size(); i++) {
                        if(i % 2 == 0) {
                            freeServers.add(countries.get(i));
                        } else {
                            fastServers.add(countries.get(i));
                        }
                    }
                    // Names are compared ignoring case, and Collections.sort is stable, so names
                    // equal except for case keep their received order.
                    Collections.sort(freeServers, new Comparator<Country>() {
                        public final int compare(Country country, Country country2) {
                            return country.getCountry().compareToIgnoreCase(country2.getCountry());
                        }
                    });
                    Collections.sort(fastServers, new Comparator<Country>() {
                        public final int compare(Country country, Country country2) {
                            return country.getCountry().compareToIgnoreCase(country2.getCountry());
                        }
                    });
                    // Each success builds a new adapter and fragments rather than reusing those
                    // made in onCreate; Fast Server stays the first tab.
                    final ServerPagerAdapter pagerAdapter = new ServerPagerAdapter(getSupportFragmentManager());
                    pagerAdapter.addFragment("Fast Server", new PaidServerFragment(VPN_Servers_ListActivity.this, fastServers));
                    pagerAdapter.addFragment("Free Server", new UnpaidServerFragment(VPN_Servers_ListActivity.this, freeServers));
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);

                    refreshButton.clearAnimation();
                    // Resetting lets a later refresh start again with four attempts.
                    retryCount = 0;
                }
            });
        }
        else {
            AppUtils.showToast(getResources().getString(R.string.no_internet));
            refreshButton.clearAnimation();
            retryCount = 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImageView) {
            onBackPressed();
        } else if (id == R.id.refresh) {
            loadServers();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vpn_activity_server_list);
        BannerAdHelper.loadBanner(this, findViewById(R.id.banner_container));
        findViewById(R.id.backImageView).setOnClickListener(this);
        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);

        // The tabs exist at once with both lists empty, before the first load returns.
        freeServers.clear();
        fastServers.clear();
        final ServerPagerAdapter pagerAdapter = new ServerPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment("Fast Server", new PaidServerFragment(this, fastServers));
        pagerAdapter.addFragment("Free Server", new UnpaidServerFragment(this, freeServers));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabview);
        tabLayout.setupWithViewPager(viewPager);

        loadServers();
    }
}
