/*
 * Describes one DEPS marking: the old and new barcode and cnote, the task, the DEPS type and
 * source, handling flags and optional unconnected-box detail, with a Lombok builder and toString.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.wms.client.enums.ZoomDEPSType;
import com.dortavik.zoom.backend.client.enums.ZoomDepsSource;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@ToString
@NoArgsConstructor
@Builder
public class ZoomDepsMarkDto {
    private Long id;
    private String barcode;
    private String newBarcode;
    private String cnote;
    private String newCnote;
    private Long taskId;
    private ZoomDEPSType depsType;
    /**
     * These flags are boxed Booleans, so an unset flag stays null rather than false, and readers
     * must treat null separately from false.
     */
    private Boolean isLiquidHandlingApplicable;
    private Boolean isHazardousMaterialApplicable;
    private ZoomUnConnectedBoxDetailDto unconnectedBoxDetail;
    private ZoomDepsSource depsSource;
}
