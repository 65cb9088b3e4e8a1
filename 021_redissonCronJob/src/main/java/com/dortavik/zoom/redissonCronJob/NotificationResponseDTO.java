/*
 * Email service reply that sendMail parses: a message id and a numeric code, with Lombok builder,
 * accessors and constructors.
 */
package com.dortavik.zoom.redissonCronJob;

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
