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
@Table(name = "railway_delivery")
@Auditable
@ToString
@NoArgsConstructor
@Builder
public class RailwayDelivery extends SpecialDeliveryCharge {

  @Override
  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO) {
    // Clears values from any earlier run first, so a minimum or maximum charge left by a per-kg
    // basis cannot carry over into a per-CN or not-applicable one.
    super.resetFields();
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO);
    // The base calculation runs last, after the fields below have been filled from this
    // consignment and contract.
    super.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    setIsFulfilled(consignmentDTO.getRailwayDeliveryFulfilled());
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO) {
    // A missing basis becomes NOT_APPLICABLE, because switching on a null enum throws
    // NullPointerException.
    setChargeBasis(contractDetailsDTO.getRailwayDeliveryChargeBasis() != null
        ? contractDetailsDTO.getRailwayDeliveryChargeBasis()
        : ChargeBasis.NOT_APPLICABLE);
    switch (getChargeBasis()) {
      // Per-CN pricing has only a rate, with no minimum or maximum.
      case FLAT_RATE_PER_CN:
        setChargePerUnit(contractDetailsDTO.getRailwayDeliveryRatePerCn());
        break;
      case FLAT_RATE_PER_KG:
        setChargePerUnit(contractDetailsDTO.getRailwayDeliveryRatePerKg());
        setMinimumCharge(contractDetailsDTO.getRailwayDeliveryMinimumCharge());
        setMaximumCharge(contractDetailsDTO.getRailwayDeliveryMaximumCharge());
        break;
      // Any other basis leaves the charge fields as resetFields left them.
      default:
        break;
    }

  }

  public RailwayDelivery(Long cnBookId) {
    setCnBookId(cnBookId);
  }
}
