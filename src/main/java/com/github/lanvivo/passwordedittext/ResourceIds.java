/*
 * Holds the fixed integer ids PasswordEditText uses to read its styled attributes, default style
 * attribute and default style.
 */
package com.github.lanvivo.passwordedittext;

/**
 * Resource ids used by this library.
 */
public final class ResourceIds
{
    public static final class Attr
    {
        public static final int passwordHidden = 2130772058;
        public static final int passwordPeek = 2130772060;
        public static final int passwordShown = 2130772059;
        public static final int PasswordEditTextStyle = 2130771968;
    }

    public static final class Style
    {
        public static final int PasswordEditTextStyle = 2131361967;
    }

    public static final class Styleable
    {
        /**
         * obtainStyledAttributes returns values in this array's order. The index constants below
         * are positions in it (hidden 0, shown 1, peek 2), so reordering the array means updating
         * them.
         */
        public static final int[] PasswordEditText = {
                Attr.passwordHidden,
                Attr.passwordShown,
                Attr.passwordPeek
        };
        public static final int PasswordEditText_passwordHidden = 0;
        public static final int PasswordEditText_passwordPeek = 2;
        public static final int PasswordEditText_passwordShown = 1;
    }
}
