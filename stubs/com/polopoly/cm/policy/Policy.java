// Stand-in for the host CMS: a policy, a content or one of its fields.
package com.polopoly.cm.policy;

public interface Policy {
}
