/*
 * Holds the texts shown for a consignment's tracking state: a primary line, a sub line and an
 * undelivered reason. It also carries two Boolean flags, one for undelivered and one for
 * delivered. It has only the implicit no-args constructor, so every field starts null and is
 * filled through setters.
 */
package com.dortavik.zoom.backend.client.dto.response.cn;

public class ConsignmentTrackingDisplayStatusDto {
    public String getPrimaryText() {
        return this.primaryText;
    }

    public String getSubText() {
        return this.subText;
    }

    public String getUndeliveredReason() {
        return this.undeliveredReason;
    }

    public Boolean getIsUndelivered() {
        return this.isUndelivered;
    }

    public Boolean getIsDelivered() {
        return this.isDelivered;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setUndeliveredReason(String undeliveredReason) {
        this.undeliveredReason = undeliveredReason;
    }

    public void setIsUndelivered(Boolean isUndelivered) {
        this.isUndelivered = isUndelivered;
    }

    public void setIsDelivered(Boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    private String primaryText;

    private String subText;

    private String undeliveredReason;

    /**
     * The two flags are separate Boolean fields, so nothing here stops both being true, both false
     * or both null.
     */
    private Boolean isUndelivered;

    private Boolean isDelivered;

}
