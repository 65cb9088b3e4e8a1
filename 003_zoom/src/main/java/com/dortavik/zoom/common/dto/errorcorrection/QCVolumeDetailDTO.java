/*
 * Describes one QC volume measurement: length, breadth, height, a volume, a Unit, a box count and
 * extra string metadata keyed by VolumeDetailsKey. Every field is a nullable reference, filled
 * through the builder, either constructor or setters.
 */
package com.dortavik.zoom.common.dto.errorcorrection;

import com.dortavik.zoom.common.enums.VolumeDetailsKey;
import com.dortavik.zoom.util.commons.enums.Unit;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class QCVolumeDetailDTO {

    @Getter
    @Setter
    private Double length;

    @Getter
    @Setter
    private Double breadth;

    @Getter
    @Setter
    private Double height;

    @Getter
    @Setter
    private Double volume;

    @Getter
    @Setter
    private Unit unit;

    @Getter
    @Setter
    private Integer numberOfBoxes;

    @Getter
    @Setter
    private Map<VolumeDetailsKey, String> metadata;
}
