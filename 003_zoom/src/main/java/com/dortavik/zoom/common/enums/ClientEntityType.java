/*
 * Kinds of client entity: a single pincode or a cluster.
 */
package com.dortavik.zoom.common.enums;

public enum ClientEntityType {
    PINCODE,
    CLUSTER
}
