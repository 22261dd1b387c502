/*
 * An EditText that masks its text and puts an icon in the right compound-drawable slot to reveal
 * it. initialize registers the view as its own touch listener, reads the icons and the peek flag
 * from styled attributes, then masks the text. onTouch hit-tests the icon. In peek mode the text
 * shows only while the icon is pressed; otherwise each release on the icon toggles it. setShown is
 * the only place that swaps the transformation and the icon, and it keeps the selection. The shown
 * flag survives recreation through SavedState.
 */
package com.github.lanvivo.passwordedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class PasswordEditText extends EditText implements View.OnTouchListener
{
	private boolean peekEnabled;
	/**
	 * Starts true so that setShown(false) in initialize sees a change and actually applies the
	 * mask and the hidden icon. Starting false would skip that.
	 */
	private boolean shown = true;
	private Drawable hiddenDrawable;
	private Drawable shownDrawable;
	private Drawable currentDrawable;

    public PasswordEditText(Context context) {
        super(context);
		initialize(context, null);
	}

	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        initialize(context, attrs);
	}

	public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initialize(context, attrs);
	}

    private void initialize(final Context context, final AttributeSet attrs)
    {
        setOnTouchListener(this);

        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PasswordEditText, ResourceIds.Attr.PasswordEditTextStyle, ResourceIds.Style.PasswordEditTextStyle);
        if (a != null)
        {
            hiddenDrawable = a.getDrawable(ResourceIds.Styleable.PasswordEditText_passwordHidden);
            shownDrawable = a.getDrawable(ResourceIds.Styleable.PasswordEditText_passwordShown);
            // Peek mode is the default when the attribute is absent.
            peekEnabled = a.getBoolean(ResourceIds.Styleable.PasswordEditText_passwordPeek, true);
            a.recycle();
        }

        setShown(false);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		Drawable[] drawables = getCompoundDrawables();
		// Index 2 is the right drawable. When it is null, touches are not consumed and reach the
		// EditText normally.
		if (drawables[2] != null)
		{
            // The hit box sits at the bottom-right inside the padding and uses the icon's
            // intrinsic size. For example, width 400, paddingRight 20 and icon width 48 give x
            // from 332 to 380; height 100, paddingBottom 10 and icon height 48 give y from 42 to
            // 90.
            final int right = getWidth() - getPaddingRight();
            final int left = right - currentDrawable.getIntrinsicWidth();
            final int bottom = getHeight() - getPaddingBottom();
            final int top = bottom - currentDrawable.getIntrinsicHeight();
            final Rect rect = new Rect(left, top, right, bottom);
            if (rect.contains((int) event.getX(), (int) event.getY()))
            {
                if (peekEnabled)
                {
                    // Peek shows on press and hides on release, so the text shows only while
                    // pressed, even when the press began off the icon.
                    if (event.getAction() == MotionEvent.ACTION_DOWN ||
                            event.getAction() == MotionEvent.ACTION_UP)
                    {
                        setShown(event.getAction() == MotionEvent.ACTION_DOWN);
                    }
                }
                else
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        toggle();
                    }
                }
                // Returning true consumes touches on the icon, so the EditText's own touch
                // handling does not act on them.
                return true;
            }
            else
            {
                // A drag off the icon hides the text, because the later UP lands outside the box
                // and would not reach the hide branch.
                if (peekEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
                    setShown(false);
                }
            }
		}
		return false;
	}

	private void setShown(boolean shown)
	{
		if (this.shown != shown) {
            // The selection is read before the transformation changes and is reapplied after
            // requestFocus, so the cursor keeps its place across the switch.
            final int selectionStart = getSelectionStart();
            final int selectionEnd = getSelectionEnd();

			// A null transformation shows plain text; PasswordTransformationMethod masks it.
			setTransformationMethod( shown ?
                    null :
                    PasswordTransformationMethod.getInstance()
            );
            setShownDrawable(shown);

			requestFocus();
			setSelection(selectionStart, selectionEnd);
			// The field is updated last; setShownDrawable works from the parameter, not from this
			// field.
			this.shown = shown;
		}
	}

	private void toggle()
	{
		setShown(!shown);
	}

	private void setShownDrawable(boolean shown)
    {
        Drawable[] d = getCompoundDrawables();

        // currentDrawable is kept so that onTouch can size its hit box from the icon actually
        // shown.
        currentDrawable = shown ? shownDrawable : hiddenDrawable;

        // Only the right slot is replaced; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], currentDrawable, d[3]);
    }

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState savedState = new SavedState(superState, shown);
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state produced by onSaveInstanceState above.
		final SavedState savedState = (SavedState)state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Going through setShown reapplies both the mask and the icon; if the saved flag matches
		// the current one, nothing changes.
		setShown(savedState.shown);
	}

	protected static class SavedState extends BaseSavedState
	{
		public boolean shown;

		public SavedState(Parcelable superState, boolean shown)
		{
			super(superState);
			this.shown = shown;
		}

		public SavedState(Parcel in)
		{
			super(in);
			// Reads the one byte written after the superclass state, where 1 means shown. The read
			// order must match writeToParcel.
			shown = in.readByte() == 1;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeByte( (byte)(shown ? 1 : 0) );
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
