// Stand-in for the host CMS: parses "major.minor" or "major.minor.version".
package com.polopoly.cm;

public class ContentIdFactory {

    public static ContentId createContentId(String id) {
        String[] parts = id.split("\\.", -1);
        if (parts.length == 2) {
            return new ContentId(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
        if (parts.length == 3) {
            return new VersionedContentId(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
        }
        throw new IllegalArgumentException("Not a content id: " + id);
    }
}
