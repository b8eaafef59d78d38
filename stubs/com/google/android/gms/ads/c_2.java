// Stand-in for Google's ad request and its builder: it carries nothing, as no ad is served.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        public a a(boolean flag) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
