/*
 * Stand-in for Google's obfuscated protobuf reader: hands on to protobuf-javanano's
 * CodedInputByteBufferNano.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public class lg {
    final CodedInputByteBufferNano input;

    public lg(byte[] data) {
        input = CodedInputByteBufferNano.newInstance(data);
    }

    /** The next tag, 0 at the end. */
    public int a() throws IOException {
        return input.readTag();
    }

    public String h() throws IOException {
        return input.readString();
    }
}
