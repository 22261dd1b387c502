/*
 * Stand-in for Google's obfuscated message base class: a message that writes itself to an lh,
 * reads itself from an lg and knows its size; S is the cached size, -1 until computed.
 */
package com.google.android.gms.b;

import java.io.IOException;

public abstract class lo {
    protected volatile int S = -1;

    public void a(lh output) throws IOException {
    }

    protected int b() {
        return 0;
    }

    public abstract lo b(lg input) throws IOException;
}
