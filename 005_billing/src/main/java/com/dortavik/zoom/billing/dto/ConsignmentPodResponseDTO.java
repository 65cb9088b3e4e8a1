/*
 * Pairs a consignment's book id and cnote with a POD URL and key; Lombok supplies accessors, a
 * builder and both constructors.
 */
package com.dortavik.zoom.billing.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Builder
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
public class ConsignmentPodResponseDTO {

  @Getter @Setter private String cnBookId;

  @Getter @Setter private String cnote;

  @Getter @Setter private String podUrl;

  @Getter @Setter private String podKey;
}
