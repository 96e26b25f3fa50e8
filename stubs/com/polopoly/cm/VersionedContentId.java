// Stand-in for the host CMS: a content id with a version.
package com.polopoly.cm;

public class VersionedContentId extends ContentId {
    private final int version;

    public VersionedContentId(int major, int minor, int version) {
        super(major, minor);
        this.version = version;
    }

    @Override
    public String toString() {
        return getContentIdString() + "." + version;
    }
}
