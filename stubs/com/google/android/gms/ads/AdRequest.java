// Stand-in for Google's ad request and its builder: it carries nothing, as no ad is served.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The flag is ignored, while Google's builder records it in the request.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
