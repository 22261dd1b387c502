/*
 * Stand-in for Google's obfuscated wire-format helper: skips an unknown field through
 * protobuf-javanano's WireFormatNano.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public class lr {

    /** Skips the field whose tag was just read; false when the tag ends the message. */
    public static boolean a(lg input, int tag) throws IOException {
        return WireFormatNano.parseUnknownField(input.input, tag);
    }
}
