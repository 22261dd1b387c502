/*
 * Shows hotspot traffic figures delivered by broadcasts. onCreateView binds six text views, loads
 * a banner ad and registers a UsageReceiver for the action "MY_ACTION" on the activity. For each
 * of five string extras present in a broadcast, the receiver copies it into its view; views whose
 * extra is missing keep their text. onDestroyView unregisters the receiver.
 */
package com.draderex.android;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;

public class UsageFragment extends Fragment {
    TextView txText, rxText, totalText, ulText, dlText, clientsText;
    UsageReceiver receiver;
    /**
     * Extra names read by the receiver; each selects one text view.
     */
    String sentKey = "spDATASENT";
    String recKey = "spDATAREC";
    String totalKey = "spTOTALDATA";
    String dlKey = "spdl";
    String ulKey = "spul";
    private MoPubView adView;
    /**
     * Never assigned after its initializer in this class, so onCreateView takes the supported
     * branch.
     */
    boolean trafficSupported = true;

    public static UsageFragment newInstance() {
        return new UsageFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View usageView = inflater.inflate(R.layout.fragment_usage, container, false);
        txText = (TextView) usageView.findViewById(R.id.textView1);
        rxText = (TextView) usageView.findViewById(R.id.textView2);

        totalText = (TextView) usageView.findViewById(R.id.textView8);
        ulText = (TextView) usageView.findViewById(R.id.textView9);
        dlText = (TextView) usageView.findViewById(R.id.textView10);

        clientsText = (TextView) usageView.findViewById(R.id.tvClients);

        adView = (MoPubView) usageView.findViewById(R.id.mopub_sample_ad);
        adView.setAdUnitId("YOUR_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        adView.loadAd();


        // With the default true, the clients text is cleared instead of showing the unsupported
        // message.
        if(trafficSupported) {
            clientsText.setText("");
        } else {
            clientsText.setText("Traffic Stats are not supported by this device.");
        }

        receiver = new UsageReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("MY_ACTION");
        // Registered in view creation and unregistered in onDestroyView(); the try block keeps a
        // second or failed unregister from throwing.
        getActivity().registerReceiver(receiver, filter);
        return usageView;
    }

    @Override
    public void onDestroyView() {
        // getActivity is still attached here, so the activity that registered the receiver also
        // unregisters it.
        super.onDestroyView();

        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy()
    {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Non-static so it can read the fragment's keys and views; registered without a handler, so
     * onReceive runs on the main thread and may touch the views.
     */
    private class UsageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Example: a broadcast carrying only "spdl" changes dlText and leaves the other four
            // views as they were.
            if (intent.hasExtra(recKey))
                rxText.setText(intent.getStringExtra(recKey));

            if (intent.hasExtra(sentKey))
                txText.setText(intent.getStringExtra(sentKey));

            if (intent.hasExtra(totalKey))
                totalText.setText(intent.getStringExtra(totalKey));

            if (intent.hasExtra(dlKey))
                dlText.setText(intent.getStringExtra(dlKey));

            if (intent.hasExtra(ulKey))
                ulText.setText(intent.getStringExtra(ulKey));

        }

    }
}
