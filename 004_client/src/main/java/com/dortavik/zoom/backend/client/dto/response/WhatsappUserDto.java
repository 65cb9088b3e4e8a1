/*
 * Pairs a mobile number and a client code with a WhatsappBotUserType value. The all-arguments
 * constructor takes them in declaration order: mobileNumber, userType, clientCode. toString prints
 * all three, including the mobile number.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.dortavik.zoom.backend.client.enums.WhatsappBotUserType;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@ToString
public class WhatsappUserDto {

  private String mobileNumber;
  private WhatsappBotUserType userType;
  private String clientCode;

  public String getMobileNumber() {
    return mobileNumber;
  }

  public WhatsappBotUserType getUserType() {
    return userType;
  }

  public String getClientCode() {
    return clientCode;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public void setUserType(WhatsappBotUserType userType) {
    this.userType = userType;
  }

  public void setClientCode(String clientCode) {
    this.clientCode = clientCode;
  }
}
