/*
 * Holds a pickup notification's id, last-update time and type. Jackson skips unknown JSON
 * properties, though an unrecognised type value still fails by default.
 */
package com.dortavik.zoom.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.zoom.common.enums.PickupNotificationType;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PickupNotificationDTO {
    private Long id;
    private Long lastUpdatedAt;
    private PickupNotificationType notificationType;
}
