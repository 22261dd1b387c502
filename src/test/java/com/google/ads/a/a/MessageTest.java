/*
 * Round-trips a_2.a_3 through the nano protobuf byte buffers.
 */
package com.google.ads.a.a;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

import org.junit.Test;

public class MessageTest {

    @Test
    public void stringFieldIsWrittenAndReadBackPastUnknownField() throws Exception {
        a_2.a_3 message = new a_2.a_3();
        message.a = "ad unit";
        // A string under field number 7 is written first; reading must skip it and still return
        // field a.
        int unknownSize = CodedOutputByteBufferNano.computeStringSize(7, "skip me");
        // The buffer is sized exactly for both parts, since nano output buffers do not grow.
        byte[] bytes = new byte[unknownSize + message.getSerializedSize()];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(bytes);
        output.writeString(7, "skip me");
        message.writeTo(output);

        a_2.a_3 read = new a_2.a_3().mergeFrom(CodedInputByteBufferNano.newInstance(bytes));
        assertEquals("ad unit", read.a);
    }

    @Test
    public void emptyFieldWritesNothing() throws Exception {
        a_2.a_3 message = new a_2.a_3();
        assertEquals(0, message.getSerializedSize());
        // Writing into a zero-length buffer only succeeds if nothing at all is written.
        message.writeTo(CodedOutputByteBufferNano.newInstance(new byte[0]));
    }
}
