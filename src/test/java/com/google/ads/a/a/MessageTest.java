package com.google.ads.a.a;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.b.lg;
import com.google.android.gms.b.lh;

import org.junit.Test;

public class MessageTest {

    @Test
    public void stringFieldIsWrittenAndReadBackPastUnknownField() throws Exception {
        a_2.a_3 message = new a_2.a_3();
        message.a = "ad unit";
        int unknownSize = lh.b(7, "skip me");
        byte[] bytes = new byte[unknownSize + message.b()];
        lh output = new lh(bytes);
        output.a(7, "skip me");
        message.a(output);

        a_2.a_3 read = new a_2.a_3().a(new lg(bytes));
        assertEquals("ad unit", read.a);
    }

    @Test
    public void emptyFieldWritesNothing() throws Exception {
        a_2.a_3 message = new a_2.a_3();
        assertEquals(0, message.b());
        message.a(new lh(new byte[0]));
    }
}
