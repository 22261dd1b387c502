/*
 * Tests the password field's show-password icon under Robolectric, using the end-side compound
 * drawable and the transformation method to tell whether the text is masked. inflate takes the
 * field from the setup layout with text and a 400 by 100 layout, and touch sends a raw touch event
 * either on the icon or at the top-left corner.
 */
package com.github.lanvivo.passwordedittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.draderex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordEditTextTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PasswordEditText inflate() {
        // Inflating the real layout applies the attributes the app uses; the null parent means the
        // view is not attached.
        PasswordEditText field = LayoutInflater.from(app).inflate(R.layout.fragment_setup, null).findViewById(R.id.editText2);
        field.setText("secret99");
        field.layout(0, 0, 400, 100);
        return field;
    }

    private Drawable icon(PasswordEditText field) {
        return field.getCompoundDrawables()[2];
    }

    private boolean isMasked(PasswordEditText field) {
        return field.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    private void touch(PasswordEditText field, int action, boolean onIcon) {
        // Points at the last pixel inside the right and bottom padding, in the end icon's column;
        // with a right padding of 10, x would be 400 - 10 - 1 = 389.
        float x = onIcon ? field.getWidth() - field.getPaddingRight() - 1 : 1;
        float y = onIcon ? field.getHeight() - field.getPaddingBottom() - 1 : 1;
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startsMaskedWithHiddenIcon() {
        PasswordEditText field = inflate();
        assertTrue(isMasked(field));
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.password_hidden, shadowOf(icon(field)).getCreatedFromResId());
    }

    @Test
    public void peekShowsTextOnlyWhileIconIsHeld() {
        PasswordEditText field = inflate();
        touch(field, MotionEvent.ACTION_DOWN, true);
        assertFalse(isMasked(field));
        assertEquals(R.drawable.password_shown, shadowOf(icon(field)).getCreatedFromResId());
        touch(field, MotionEvent.ACTION_UP, true);
        assertTrue(isMasked(field));

        touch(field, MotionEvent.ACTION_DOWN, true);
        // Moving off the icon while still pressed is expected to mask the text again, ending the
        // peek.
        touch(field, MotionEvent.ACTION_MOVE, false);
        assertTrue(isMasked(field));
    }

    @Test
    public void withoutPeekReleaseTogglesAndShownStateIsRestored() {
        // passwordPeek set to false switches the icon from hold-to-show to a toggle that acts on
        // release.
        PasswordEditText field = new PasswordEditText(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.passwordPeek, "false").build());
        field.layout(0, 0, 400, 100);
        touch(field, MotionEvent.ACTION_DOWN, true);
        assertTrue(isMasked(field));
        touch(field, MotionEvent.ACTION_UP, true);
        assertFalse(isMasked(field));

        Parcel parcel = Parcel.obtain();
        field.onSaveInstanceState().writeToParcel(parcel, 0);
        // The parcel must be rewound to its start before reading, or createFromParcel would read
        // past the written data.
        parcel.setDataPosition(0);
        Parcelable state = PasswordEditText.SavedState.CREATOR.createFromParcel(parcel);
        // The restored field starts masked, so an unmasked result shows the shown state came
        // through the saved state.
        PasswordEditText restored = inflate();
        restored.onRestoreInstanceState(state);
        assertFalse(isMasked(restored));
    }
}
