/*
 * Three user entity kinds, declared without fields or methods.
 */
package com.dortavik.zoom.common.enums.pickupautoassignment;

public enum UserEntityType{
    BP, BP_ADMIN, BP_CAPTAIN
}
