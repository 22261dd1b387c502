package com.google.ads.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface a_2
{
    public final class a_3 extends MessageNano
    {
        public String a;

        /**
         * The constructor resets every field through clear(), so a new object starts with a as ""
         * and cachedSize as -1.
         */
        public a_3()
        {
            clear();
        }

        public a_3 clear()
        {
            this.a = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public a_3 mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Tag 0 ends the loop; tag 10 assigns a; any other tag is passed to
            // WireFormatNano.parseUnknownField, and a false result stops reading.
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.a = input.readString();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Nothing is written while a equals "", so an empty value and an unset one look the
            // same.
            if(!this.a.equals("")) {
                output.writeString(1, this.a);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same empty-string test as the write method so the two stay in step.
            if(!this.a.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
            }

            return size;
        }
    }
}
