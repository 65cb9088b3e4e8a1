/*
 * Computes a consignment charge from field activity instances. calculate clears earlier state,
 * loads contract and instance data, counts the instances whose activity type falls in the
 * contractual pickup/delivery basis, and then prices them by the charge basis. Subclasses supply
 * the instance list through the abstract getter and setter. fillDataFromConsignmentDto writes the
 * instance count and the summed actual charge into fields, and calculate reads those fields next.
 */
package com.dortavik.zoom.billing.entity.mysql.base;

import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.enums.PickupDeliveryActivityBasis;
import com.dortavik.zoom.billing.enums.ZoomVehicleActivityType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@MappedSuperclass
public abstract class BaseFieldActivityInstanceCharge extends AbstractConsignmentCharge {

  @Column(name = "contractual_pickup_delivery_activity_basis")
  @Enumerated(EnumType.STRING)
  private PickupDeliveryActivityBasis contractualPickupDeliveryActivityBasis;

  /**
   * Count of instances kept by the activity-type filter; a count of zero skips pricing entirely.
   */
  @Column(name = "number_of_instances")
  private Integer numberOfInstances;

  /**
   * Sum of chargeForCN over the kept instances, used as the charge under the ACTUAL basis.
   */
  @Column(name = "total_actual_charge")
  private BigDecimal totalActualCharge;

  @Override
  public void calculate(
      final ConsignmentDTO consignmentDTO,
      final ContractDetailsDTO contractDetailsDTO,
      final BasicFreightDTO basicFreightDTO) {

    // Runs first so values from an earlier calculation are dropped, which means every field read
    // later must be refilled by the following steps.
    resetFields();

    // Fill all data from ContractDetailsDTO.
    fillDataFromContract(contractDetailsDTO);

    //Fill all data from ConsignmentDTO
    fillDataFromConsignmentDto(consignmentDTO);

    // With no matching instances, charge and total are zero whatever the basis, and the minimum
    // and maximum step is never reached.
    if (getNumberOfInstances() == 0) {
      setCalculatedCharge(BigDecimal.ZERO);
      setTotal(BigDecimal.ZERO);
      return;
    }

    // Calculate charge as per the contractual charge basis
    switch (getChargeBasis()) {
      case FLAT_RATE_PER_CN:
        setCalculatedCharge(getChargePerUnit());
        break;
      case FLAT_RATE_PER_KG:
        // For example, 2.50 per unit on a final charged weight of 40 gives 100.00.
        setCalculatedCharge(getChargePerUnit().multiply(basicFreightDTO.getFinalChargedWeight()));
        break;
      case RATE_PER_BOX:
        // For example, 12 per box across 3 boxes gives 36.
        setCalculatedCharge(getChargePerUnit().multiply(BigDecimal
                .valueOf(basicFreightDTO.getBoxes())));
        break;
      case ACTUAL:
        setCalculatedCharge(getTotalActualCharge());
        break;
      case NOT_APPLICABLE:
        setCalculatedCharge(BigDecimal.ZERO);
        break;
      default:
        throw new ZoomBillingException(
            String.format(
                "Unsupported Charge Basis found for %s in contract: %s",
                this.getClass().getSimpleName(),
                getChargeBasis().name()));
    }
    // The total is whatever CommonUtils.applyMinMaxCriteria returns for the calculated charge and
    // the contract's minimum and maximum.
    setTotal(CommonUtils.applyMinMaxCriteria(getCalculatedCharge(),
        getMinimumCharge(), getMaximumCharge()));
  }

  @Override
  protected void fillDataFromConsignmentDto(ConsignmentDTO consignmentDTO) {

    List<FieldActivityInstanceDetailDTO> instancePayload = getInstancePayloadList();

    // For NULL cases.
    if (instancePayload == null) {
      instancePayload = Collections.emptyList();
    }
    // Writing the list back replaces a null with an empty list in the subclass, so later readers
    // see no null.
    setInstancePayloadList(instancePayload);

    // Keep only instances whose activity type matches the contractual basis
    Set<ZoomVehicleActivityType> zoomVehicleActivityTypes =
        getContractualPickupDeliveryActivityBasis() == null ? Collections.emptySet()
            : getContractualPickupDeliveryActivityBasis().getZoomVehicleActivityTypes();

    // A null contractual basis yields an empty type set, so no instance is kept and the charge
    // becomes zero.
    List<FieldActivityInstanceDetailDTO> eligiblePayloads = instancePayload.stream()
        .filter(instance -> zoomVehicleActivityTypes
            .contains(instance.getZoomVehicleActivityType())).collect(Collectors.toList());

    setNumberOfInstances(eligiblePayloads.size());
    // For example, kept instances charging 150 and 75 give 225, and no kept instances give zero.
    setTotalActualCharge(
        eligiblePayloads.stream().map(FieldActivityInstanceDetailDTO::getChargeForCN)
            .reduce(BigDecimal.ZERO, BigDecimal::add));
  }

  @Override
  protected void resetFields() {
    // Clears the inherited fields first, then the three fields held here.
    super.resetFields();
    setNumberOfInstances(null);
    setContractualPickupDeliveryActivityBasis(null);
    setTotalActualCharge(null);
  }

  /**
   * Supplies the activity instances to filter; a null return is treated as an empty list.
   */
  public abstract List<FieldActivityInstanceDetailDTO> getInstancePayloadList();

  public abstract void setInstancePayloadList(List<FieldActivityInstanceDetailDTO> instanceDetailDTOList);
}
