// Stand-in for the host CMS: the fields of its search index.
package com.polopoly.search.solr.schema;

public enum IndexFields {
    PUBLISHING_DATE("publishingDate");

    private final String fieldName;

    IndexFields(String fieldName) {
        this.fieldName = fieldName;
    }

    public String fieldName() {
        return fieldName;
    }
}
