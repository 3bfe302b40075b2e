/*
 * Shows the SIM phonebook as a list and puts a banner ad in its slot. onCreateView reads every
 * phonebook row once through readSimContacts, hands the rows to a ContactAdapter and links the
 * FastScroller to the list; the banner and lifecycle handling match DeviceFragment's, with the
 * context kept from onAttach.
 */
package com.belrerio.simtoo.fragments;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.activities.AdFragment;
import com.belrerio.simtoo.adapters.ContactAdapter;
import com.belrerio.simtoo.model.Contact;
import com.belrerio.simtoo.views.FastScroller;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the SIM phonebook's names and numbers, with a fast scroller, above a banner ad.
 */
public class SimContactsFragment extends AdFragment {
    private Context context;
    @BindView(R.id.cardList)
    public RecyclerView recList;
    @BindView(R.id.fastscroller)
    public FastScroller fastScroller;
    @BindView(R.id.adView)
    public RelativeLayout adLayout;

    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sim_contacts, container, false);
        ButterKnife.bind(this, v);
        recList.setLayoutManager(new LinearLayoutManager(context));
        // The rows are read once here; the list does not follow later phonebook changes until the
        // view is made again.
        recList.setAdapter(new ContactAdapter(context, readSimContacts()));
        // The scroller reads this adapter's item count and bubble text when dragged, so
        // ContactAdapter must implement its BubbleTextGetter.
        fastScroller.setRecyclerView(recList);

        configureInterstitialAd();

        // No AdView is made when the slot is missing or GONE, which leaves adView null for the
        // lifecycle methods.
        if (adLayout != null && adLayout.getVisibility() != View.GONE) {
            adView = new AdView(context);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);
            adLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        manageInterstitialAd();
        sendScreenView(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getScreenName() {
        return "SimContacts";
    }

    /**
     * Turns every row of the phonebook query into a Contact, in cursor order; a device without the
     * provider yields an empty list, so the list shows no rows instead of failing.
     */
    private List<Contact> readSimContacts() {
        List<Contact> contacts = new ArrayList<>();
        // The SIM phonebook's provider; the query gives no cursor where the device has none.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://icc/adn"), null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                // Columns are looked up by name on each row, so their position in the cursor does
                // not matter.
                contact.name = cursor.getString(cursor.getColumnIndex("name"));
                contact.number = cursor.getString(cursor.getColumnIndex("number"));
                contacts.add(contact);
            }
            cursor.close();
        }
        return contacts;
    }
}
