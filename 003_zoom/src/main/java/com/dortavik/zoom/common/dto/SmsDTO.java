/*
 * Pairs a mobile number with message text; Lombok supplies the empty and two-argument
 * constructors, whose parameter order follows the field order, number first.
 */
package com.dortavik.zoom.common.dto;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class SmsDTO {

    private String mobileNumber;
    private String smsString;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSmsString() {
        return smsString;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSmsString(String smsString) {
        this.smsString = smsString;
    }

}
