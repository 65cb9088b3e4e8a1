/*
 * Declares the two rule kinds, basic and business, as enum constants.
 */
package com.dortavik.zoom.common.enums.ruleengine;

public enum RuleType {
    BASIC_RULE,
    BUSINESS_RULE;
}
