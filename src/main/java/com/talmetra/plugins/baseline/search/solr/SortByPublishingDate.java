/*
 * Adds a sort on the publishing-date index field to Solr queries, in the direction fixed at
 * construction.
 */
package com.talmetra.plugins.baseline.search.solr;

import com.polopoly.search.solr.QueryDecorator;
import com.polopoly.search.solr.schema.IndexFields;

import org.apache.solr.client.solrj.SolrQuery;

public class SortByPublishingDate implements QueryDecorator {
    private final SolrQuery.ORDER _order;

    public SortByPublishingDate(SolrQuery.ORDER order) {
        _order = order;
    }

    public SolrQuery decorate(SolrQuery query) {
        // Mutates the given query and returns that same object.
        return query.setSortField(IndexFields.PUBLISHING_DATE.fieldName(), _order);
    }
}
