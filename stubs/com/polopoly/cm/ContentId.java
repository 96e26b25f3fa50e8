// Stand-in for the host CMS: a content id of major and minor numbers.
package com.polopoly.cm;

public class ContentId {
    private final int major;
    private final int minor;

    public ContentId(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public String getContentIdString() {
        return major + "." + minor;
    }

    public ContentId getContentId() {
        return new ContentId(major, minor);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return getContentIdString();
    }
}
