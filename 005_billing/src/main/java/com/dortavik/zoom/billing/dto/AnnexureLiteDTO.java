/*
 * Plain data holder with Lombok-generated getters and setters and a custom flag.
 */
package com.dortavik.zoom.billing.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AnnexureLiteDTO {

    /**
     * Defaults to false; Lombok names its accessors isCustom() and setCustom().
     */
    private boolean isCustom = false;
    private String name;
    private String code;
    private Long createdTimestamp;
    private String type;
}
