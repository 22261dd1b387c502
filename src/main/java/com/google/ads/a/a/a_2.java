package com.google.ads.a.a;

import com.google.android.gms.b.lg;
import com.google.android.gms.b.lo;

import java.io.IOException;

public interface a_2
{
    public final class a_3 extends com.google.android.gms.b.lo
    {
        public String a;

        /**
         * The constructor resets every field through a(), so a new object starts with a as "" and
         * S as -1.
         */
        public a_3()
        {
            a();
        }

        public a_3 a()
        {
            this.a = "";
            this.S = -1;
            return this;
        }

        public a_3 a(com.google.android.gms.b.lg input)
                throws java.io.IOException {
            // Tag 0 ends the loop; tag 10 assigns a; any other tag is passed to lr.a, and a false
            // result stops reading.
            while(true) {
                int tag = input.a();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.a = input.h();
                        break;
                    default:
                        if(!com.google.android.gms.b.lr.a(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void a(com.google.android.gms.b.lh output)
                throws java.io.IOException {
            // Nothing is written while a equals "", so an empty value and an unset one look the
            // same.
            if(!this.a.equals("")) {
                output.a(1, this.a);
            }

            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            // Uses the same empty-string test as the write method so the two stay in step.
            if(!this.a.equals("")) {
                size += com.google.android.gms.b.lh.b(1, this.a);
            }

            return size;
        }

        @Override
        public lo b(lg input) throws IOException {
            return a(input);
        }
    }
}
