/*
 * Computes the government compound delivery charge for one booking. It copies the fulfilment flag
 * from the consignment and the rate settings from the contract into the inherited fields, then
 * hands the arithmetic to the base class. calculate fixes the order: reset, consignment, contract,
 * then the base calculation, which reads what the earlier steps stored.
 */
package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mysql.base.SpecialDeliveryCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Table(name = "government_compound_delivery")
@Auditable
@ToString
@Builder
@NoArgsConstructor
public class GovernmentCompoundDelivery extends SpecialDeliveryCharge {

  @Override
  public void calculate(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO) {

    // This runs before the setters below, so whatever the base reset changes cannot overwrite the
    // values they copy in.
    super.resetFields();
    this.setValuesFromConsignment(consignmentDTO);
    this.setValuesFromContract(contractDetailsDTO);
    // The base calculation runs last because it reads the fulfilment flag and rate fields set just
    // above.
    super.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    this.setIsFulfilled(consignmentDTO.getGovernmentCompoundDeliveryFulfilled());
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {

    // A contract with no basis falls back to NOT_APPLICABLE, which also keeps the switch below
    // from throwing on a null enum.
    this.setChargeBasis(
        contractDetailsDTO.getGovernmentCompoundDeliveryChargeBasis() != null
            ? contractDetailsDTO.getGovernmentCompoundDeliveryChargeBasis()
            : ChargeBasis.NOT_APPLICABLE);

    switch (this.getChargeBasis()) {
      case FLAT_RATE_PER_CN:
        {
          // The per-consignment basis sets only a unit rate, with no minimum or maximum bound.
          this.setChargePerUnit(contractDetailsDTO.getGovernmentCompoundDeliveryRatePerCn());
          break;
        }
      case FLAT_RATE_PER_KG:
        {
          this.setChargePerUnit(contractDetailsDTO.getGovernmentCompoundDeliveryRatePerKg());
          this.setMinimumCharge(contractDetailsDTO.getGovernmentCompoundDeliveryMinimumCharge());
          this.setMaximumCharge(contractDetailsDTO.getGovernmentCompoundDeliveryMaximumCharge());
          break;
        }
      // NOT_APPLICABLE and any other basis leave the rate fields as the reset left them.
      default:
        break;
    }
  }

  /**
   * Binds the row to a booking id, and the charge fields stay unset until calculate runs.
   */
  public GovernmentCompoundDelivery(Long cnBookId) {
    this.setCnBookId(cnBookId);
  }
}
