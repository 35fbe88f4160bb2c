package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request, which is not rebuilt here: it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            // Builds an empty request; the library's builder also takes keywords and extras.
            return new AdRequest();
        }
    }
}
