// Stand-in for the host CMS: a value field, put in as a child policy.
package com.polopoly.cm.app.policy;

import com.polopoly.cm.policy.Policy;

public class SingleValuePolicy implements Policy, SingleValued {
    private final String value;

    public SingleValuePolicy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
