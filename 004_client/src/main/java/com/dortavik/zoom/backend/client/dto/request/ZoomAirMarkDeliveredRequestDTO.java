/*
 * Request body for marking one consignment delivered. It carries file data keyed by file type, the
 * consignment's ids, the delivery time and the proof type, with Lombok-generated accessors and
 * builder.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.dortavik.zoom.backend.client.enums.ZoomFileType;
import com.dortavik.zoom.backend.client.enums.ZoomPodType;

import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ZoomAirMarkDeliveredRequestDTO {

    private Map<ZoomFileType, String> fileTypeToS3UrlMap;
    private Map<ZoomFileType, String> fileTypeFileDetailsMap;
    private Long consignmentId;
    /**
     * Only cnote is constrained, and the check runs only when a javax validator inspects this
     * object, not on construction or through the builder.
     */
    @NotNull private String cnote;
    private Long deliveryTime;
    private ZoomPodType podType;
}
