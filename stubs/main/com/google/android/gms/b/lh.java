/*
 * Stand-in for Google's obfuscated protobuf writer: hands on to protobuf-javanano's
 * CodedOutputByteBufferNano.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public class lh {
    private final CodedOutputByteBufferNano output;

    public lh(byte[] buffer) {
        output = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public void a(int field, String value) throws IOException {
        output.writeString(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }
}
