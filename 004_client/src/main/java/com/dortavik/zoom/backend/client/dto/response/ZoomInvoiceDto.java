/*
 * Holds one invoice's details, including its e-waybill number, HSN codes and attached files, as a
 * Lombok data object mapped to and from JSON by Jackson.
 */
package com.dortavik.zoom.backend.client.dto.response;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
public class ZoomInvoiceDto {

  private Long invoiceId;
  private String invoiceNo;
  private Double invoiceValue;
  private Long invoiceDate;
  private Integer numberOfBoxes;
  private Double weight;
  private Long eWaybillExpiryTime;
  /**
   * The property is written out as eWaybillNumber, and reading accepts that name or
   * ewaybillNumber, so either spelling fills this field.
   */
  @JsonProperty("eWaybillNumber")
  @JsonAlias({"eWaybillNumber", "ewaybillNumber"})
  private String eWaybillNumber;
  private String ewbStatus;
  private List<InvoiceHsnDetailsDto> hsnCodes;
  private List<String> rcData;
  private List<ZoomUploadFileRecordDto> invoiceFiles;

  /**
   * Annotating the setter keeps the name Jackson takes from the method in line with the field's
   * declared JSON name.
   */
  @JsonProperty("eWaybillNumber")
  public void setEWaybillNumber(String eWaybillNumber) {
    this.eWaybillNumber = eWaybillNumber;
  }

}
