// Stand-in for the host CMS: marks a policy whose members the host exposes to its views.
package com.polopoly.model;

public interface ModelTypeDescription {
}
