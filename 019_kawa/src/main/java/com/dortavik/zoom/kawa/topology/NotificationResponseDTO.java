/*
 * Data holder for a message id and a numeric code, with a generated builder, accessors and
 * constructors.
 */
package com.dortavik.zoom.kawa.topology;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class NotificationResponseDTO {

  String messageId;
  Integer code;
}
