/*
 * Tells whether a phone number is subscribed.
 */
package com.dortavik.zoom.whatsapp.bot.client.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class SubscriptionResponseDto {

    private String phoneNumber;

    /**
     * This is a boxed Boolean, so it stays null when the response leaves it out.
     */
    private Boolean isSubscribed;
}
