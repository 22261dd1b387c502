package com.draderex.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: runs MainActivity in Robolectric, its host, and prints the views on its
 * screen. Not one of the tests; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // android.R.id.content is the container that holds the activity's layout.
        print(activity.findViewById(android.R.id.content), "");
    }

    private void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A hint is printed only for an empty field, since that is when the screen shows it.
            line += " \"" + text.getText() + "\"" + (text.length() == 0 && text.getHint() != null ? " hint \"" + text.getHint() + "\"" : "");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, with two more spaces of indent for each level.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
