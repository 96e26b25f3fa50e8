// Stand-in for the host CMS: changes a search query before it is sent.
package com.polopoly.search.solr;

import org.apache.solr.client.solrj.SolrQuery;

public interface QueryDecorator {

    SolrQuery decorate(SolrQuery query);
}
