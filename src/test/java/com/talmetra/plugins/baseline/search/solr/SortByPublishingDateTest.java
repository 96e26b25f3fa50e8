/*
 * Checks that the decorator sorts a Solr query on publishingDate in the given order.
 */
package com.talmetra.plugins.baseline.search.solr;

import static org.junit.Assert.assertEquals;

import org.apache.solr.client.solrj.SolrQuery;
import org.junit.Test;

public class SortByPublishingDateTest {

    @Test
    public void sortsOnThePublishingDateReplacingAnEarlierSort() {
        SolrQuery query = new SolrQuery("*:*");
        // An earlier sort on score, which the decorated query must no longer carry.
        query.addSort("score", SolrQuery.ORDER.asc);

        assertEquals("publishingDate desc",
                new SortByPublishingDate(SolrQuery.ORDER.desc).decorate(query).get("sort"));
    }
}
