/*
 * Stores the bill-to name, address and pincode of a retail consignment, keyed by the consignment
 * book id. populate refreshes the three address fields from a ConsignmentDTO and never touches
 * cnBookId or the audit fields.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailBillToAddressDTO;
import com.dortavik.zoom.billing.entity.mysql.base.BaseAuditableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Bill-to address of a retail consignment book, when the bill goes to another party than the
 * consignor.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "retail_bill_to_address")
@Auditable
public class RetailBillToAddress extends BaseAuditableEntity {

  /**
   * Declared nullable = false, so cnBookId must be set, for example through the builder, before
   * the row is saved, because populate does not set it.
   */
  @Column(name = "cn_book_id", nullable = false)
  private Long cnBookId;

  @Column(name = "retail_bill_to_client_name")
  private String retailBillToClientName;

  @Column(name = "retail_bill_to_address_string")
  private String retailBillToAddressString;

  @Column(name = "retail_bill_to_pincode")
  private String retailBillToPincode;

  /**
   * Copies the consignment's bill-to address; a consignment without one clears the address.
   */
  public void populate(ConsignmentDTO consignmentDTO) {
    RetailBillToAddressDTO addressDTO = consignmentDTO.getRetailBillToAddressDTO();
    // Substituting a new empty DTO lets the three reads below run without a null check.
    if (addressDTO == null) {
      addressDTO = new RetailBillToAddressDTO();
    }
    // Each field is overwritten with whatever the DTO returns, so no value from an earlier
    // populate survives.
    this.retailBillToClientName = addressDTO.getRetailBillToClientName();
    this.retailBillToAddressString = addressDTO.getRetailBillToAddressString();
    this.retailBillToPincode = addressDTO.getRetailBillToPincode();
  }
}
