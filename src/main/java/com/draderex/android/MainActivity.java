/*
 * Hosts the setup and usage screens as two fragments in one layout.
 */
package com.draderex.android;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores both fragments, so adding them again would
        // duplicate them.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.setup, SetupFragment.newInstance())
                    .add(R.id.usage, UsageFragment.newInstance())
                    .commit();
        }
    }
}
