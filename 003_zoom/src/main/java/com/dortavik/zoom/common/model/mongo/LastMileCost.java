package com.dortavik.zoom.common.model.mongo;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Has no fields, so the builder and the constructor give an empty object.
 */
@Builder
@Getter
@Setter
@NoArgsConstructor
public class LastMileCost {

}
