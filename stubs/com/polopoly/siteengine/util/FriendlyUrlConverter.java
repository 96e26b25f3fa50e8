// Stand-in for the host CMS: turns text into a URL-friendly form.
package com.polopoly.siteengine.util;

import java.text.Normalizer;

public class FriendlyUrlConverter {

    public static String convertPermissive(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}+", "")
                .replaceAll("[^\\p{L}\\p{N}._-]+", "-")
                .replaceAll("^-+|-+$", "");
    }
}
