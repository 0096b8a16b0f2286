/*
 * Builds the free tab's rows exactly as PaidServerAdapter does, adding no behaviour of its own.
 */
package org.valtavo.usa.adapter;

import android.app.Activity;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.List;

/**
 * The free tab's rows, the same as the fast tab's.
 */
public class UnpaidServerAdapter extends PaidServerAdapter {
    public UnpaidServerAdapter(Activity activity, List<Country> countries, OnServerSelectedListener listener) {
        super(activity, countries, listener);
    }
}
