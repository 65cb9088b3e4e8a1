/*
 * Maps one row of paytm_qr_code, pairing a QR code string with a consignment id under a
 * database-generated key, with plain accessors only.
 */
package com.dortavik.zoom.common.model.clientApi.paytm;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "paytm_qr_code")
public class PaytmQRCodeRecord extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = -2468487323208739683L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;


  private String qrCode;


  private Long consignmentId;



  public void setId(Long id) {
    this.id = id;
  }

  public void setQrCode(String qrCode) {
    this.qrCode = qrCode;
  }

  public void setConsignmentId(Long consignmentId) {
    this.consignmentId = consignmentId;
  }

  public Long getId() {
    return id;
  }

  public String getQrCode() {
    return qrCode;
  }

  public Long getConsignmentId() {
    return consignmentId;
  }
}
