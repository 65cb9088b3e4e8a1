/*
 * Task consignment attribute kinds; document handover is the only one.
 */
package com.dortavik.zoom.common.enums;

public enum TaskConsignmentAttributeType {
    DOCUMENT_HANDOVER
}
