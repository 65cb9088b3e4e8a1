package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Hard region (Vayu) charge: applies when the destination pincode lies in a hard region for the
 * service type. The amount is worked out by {@link PinCodeVas#calculate}.
 */
@Entity
@Table(name = "hard_region_vayu_charge")
@Auditable
@ToString(callSuper = true)
@NoArgsConstructor
public class HardRegionVayuCharge extends PinCodeVas {

  /**
   * A null basis means no charge. The per-CN rate is the fixed add-on of the per-CN-and-KG basis.
   */
  @Override
  public void setValuesFromContract(final ContractDetailsDTO contractDetailsDTO,
      final boolean isAddressServiceable) {
    setIsApplicable(isAddressServiceable);
    setChargeBasis(contractDetailsDTO.getHardRegionChargeBasis());
    if (getChargeBasis() == null) {
      setIsApplicable(false);
      setChargeBasis(ChargeBasis.NOT_APPLICABLE);
      return;
    }
    switch (getChargeBasis()) {
      case FLAT_RATE_PER_CN:
        setChargePerUnit(contractDetailsDTO.getHardRegionPerCn());
        break;
      case RATE_PER_BOX:
        setChargePerUnit(contractDetailsDTO.getHardRegionPerBox());
        setMinimumCharge(contractDetailsDTO.getHardRegionMinimumCharge());
        setMaximumCharge(contractDetailsDTO.getHardRegionMaximumCharge());
        break;
      case FLAT_RATE_PER_KG:
        setChargePerUnit(contractDetailsDTO.getHardRegionPerKg());
        setMinimumCharge(contractDetailsDTO.getHardRegionMinimumCharge());
        setMaximumCharge(contractDetailsDTO.getHardRegionMaximumCharge());
        break;
      case FLAT_RATE_PER_CN_AND_KG:
        setChargePerUnit(contractDetailsDTO.getHardRegionPerKg());
        setAdditionalCharge(contractDetailsDTO.getHardRegionPerCn());
        setMinimumCharge(contractDetailsDTO.getHardRegionMinimumCharge());
        setMaximumCharge(contractDetailsDTO.getHardRegionMaximumCharge());
        break;
      case NOT_APPLICABLE:
      default:
        setIsApplicable(false);
        break;
    }
  }
}
