/*
 * Roles a fauji can hold: fauji or supervisor.
 */
package com.dortavik.zoom.common.enums;

public enum FaujiRole {
    FAUJI,
    SUPERVISOR
}
