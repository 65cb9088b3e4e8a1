/*
 * Four organisation kinds an entity can belong to.
 */
package com.dortavik.zoom.common.enums;

public enum OrganizationType {
    DORTAVIK,
    BF,
    BP,
    DF;
}
