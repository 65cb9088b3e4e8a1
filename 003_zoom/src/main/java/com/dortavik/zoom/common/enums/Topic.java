/*
 * Lists message topics, each with a global flag and a partition count. Every notification topic
 * has an _ERROR twin with the same settings. The accessors and setters are package-private, so
 * only code in this package can read or change them.
 */
package com.dortavik.zoom.common.enums;

public enum Topic {
  COM_DORTAVIK_ZOOM_SHORTAGE_NOTIFICATION(false, 3),
  COM_DORTAVIK_ZOOM_SHORTAGE_NOTIFICATION_ERROR(false, 3),

  COM_DORTAVIK_ZOOM_DOCUMENT_ISSUE_NOTIFICATION(false, 3),
  COM_DORTAVIK_ZOOM_DOCUMENT_ISSUE_NOTIFICATION_ERROR(false, 3),

  COM_DORTAVIK_ZOOM_PICKUP_NOTIFICATION(false, 3),
  COM_DORTAVIK_ZOOM_PICKUP_NOTIFICATION_ERROR(false, 3),

  COM_DORTAVIK_ZOOM_RETAIL_NOTIFICATION(false, 3),
  COM_DORTAVIK_ZOOM_RETAIL_NOTIFICATION_ERROR(false, 3),

  COM_DORTAVIK_ZOOM_APPOINTMENT_NOTIFICATION(false, 3),
  COM_DORTAVIK_ZOOM_APPOINTMENT_NOTIFICATION_ERROR(false, 3),

  zoom_communication_sms_prod_sink(false, 5),
  zoom_communication_sms_prod_sink_error(false, 5),
  ;

  private boolean isGlobal;
    private int partitions;

  Topic(boolean isGlobal, int partitions) {
    this.isGlobal = isGlobal;
        this.partitions = partitions;
    }

    boolean isGlobal() {
    return isGlobal;
  }

    /**
     * Enum constants are single shared instances, so a setter call changes the value for every
     * user of that constant in the JVM.
     */
    void setGlobal(boolean global) {
        isGlobal = global;
    }

    int getPartitions() {
        return partitions;
    }

    void setPartitions(int partitions) {
        this.partitions = partitions;
    }
}
