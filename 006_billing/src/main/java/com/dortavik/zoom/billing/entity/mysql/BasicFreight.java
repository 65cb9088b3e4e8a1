/*
 * Works out and stores the basic freight charge for one consignment, keeping every intermediate
 * figure in the entity's own fields. Each public entry point first clears those fields. It then
 * copies weight, volume and box count from the consignment and loads the contract terms, applying
 * location-specific minimums where they exist. After that it derives the charged weight and then
 * the freight. Because the steps pass values to one another through instance fields, their order
 * matters: contract values must be loaded before calculateChargedWeight reads cft, volume or
 * minimumWeightPerBox. Minimum weight and minimum freight obligations are enforced by taking the
 * larger value.
 */
package com.dortavik.zoom.billing.entity.mysql;

import static com.dortavik.zoom.billing.utils.CommonUtils.getNonNullAmount;
import static com.dortavik.zoom.billing.utils.CommonUtils.roundOff;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.BasicFreight.ChargeWeightBasis;
import com.dortavik.zoom.billing.enums.BasicFreight.ContractObligation;
import com.dortavik.zoom.billing.enums.RoundingFactor;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Map;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.springframework.util.StringUtils;

/**
 * Lombok generates the constructors, builder, accessors and toString; the calculation methods
 * reuse the same instance and overwrite its state on every call.
 */
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
@Entity
@Table(name = "basic_freight")
@Setter
@Getter
@Auditable
public class BasicFreight extends ConsignmentAttribute {

  /**
   * Drives two choices: how calculateChargedWeight derives the weight, and whether the freight is
   * the lane rate times the weight, times the box count, or the flat lane rate.
   */
  @Column(name = "charge_weight_basis", nullable = false)
  @Enumerated(value = EnumType.STRING)
  private ChargeWeightBasis chargeWeightBasis;

  @Column(name = "actual_weight")
  private BigDecimal actualWeight;

  @Column(name = "volume")
  private BigDecimal volume;

  @Column(name = "boxes")
  private Integer boxes;

  /**
   * Factor applied to volume to get volumetric weight. It starts from the contract but may be
   * replaced by the lane cft for retail, by a dynamic value, or by lightCft when it is null in the
   * volumetric non-franchise case.
   */
  @Column(name = "cft")
  private BigDecimal cft;

  @Column(name = "minimum_weight_per_box")
  private BigDecimal minimumWeightPerBox;

  @Column(name = "light_cft")
  private BigDecimal lightCft;

  @Column(name = "dense_cft")
  private BigDecimal denseCft;

  /**
   * The first of three weight stages: calculatedChargedWeight is rounded into
   * roundedChargedWeight, which then becomes finalChargedWeight once the minimum weight rule is
   * applied.
   */
  @Column(name = "calculated_charged_weight")
  private BigDecimal calculatedChargedWeight;

  @Column(name = "rounding_factor")
  @Enumerated(value = EnumType.STRING)
  private RoundingFactor roundingFactor;

  @Column(name = "rounded_charged_weight")
  private BigDecimal roundedChargedWeight;

  @Column(name = "contract_obligation")
  @Enumerated(value = EnumType.STRING)
  private ContractObligation contractObligation;

  @Column(name = "minimum_charged_weight")
  private BigDecimal minimumChargedWeight;

  @Column(name = "final_charged_weight")
  private BigDecimal finalChargedWeight;

  @Column(name = "lane_rate")
  private BigDecimal laneRate;

  @Column(name = "lane_discount")
  private BigDecimal laneDiscount;

  @Column(name = "lane_cft")
  private BigDecimal laneCft;

  @Column(name = "final_lane_rate")
  private BigDecimal finalLaneRate;

  @Column(name = "calculated_basic_freight")
  private BigDecimal calculatedBasicFreight;

  @Column(name = "minimum_basic_freight")
  private BigDecimal minimumBasicFreight;

  @Column(name = "total")
  private BigDecimal total;

  /**
   * Lane-based calculation: contract terms, then the lane rate, then charged weight, freight,
   * minimum freight, and for retail consignments a weight-slab discount.
   */
  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
      ZoomLaneDTO zoomLaneDTO, LocationDTO fromBranch, LocationDTO fromPC) {
    // Clears leftovers from any earlier run on this instance, such as a minimum freight from
    // another contract, before new values are loaded.
    resetFields();
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO, fromBranch, fromPC);
    // For retail contracts, BIKE keeps the contract cft and every other basis takes the lane cft,
    // converted through its double value.
    if (ServiceType.ZOOM_RETAIL.equals(contractDetailsDTO.getServiceType())) {
      if(ChargeWeightBasis.BIKE.equals(chargeWeightBasis)){
        setCft(contractDetailsDTO.getCft());
      }else{
        setCft(BigDecimal.valueOf(zoomLaneDTO.getCft().doubleValue()));
      }
    }
    setValuesFromLane(zoomLaneDTO);
    // Must run after both setValuesFromContract and the retail cft override, because it reads cft,
    // volume and the contract minimums.
    calculateChargedWeight(consignmentDTO);
    // Example: BOX with 4 boxes at rate 50 gives 200; BIKE charges the flat rate; any other basis
    // with 12 kg at rate 8 gives 96.
    switch (chargeWeightBasis) {
      case BOX:
        setCalculatedBasicFreight(new BigDecimal(boxes).multiply(finalLaneRate));
        break;
      case BIKE:
        setCalculatedBasicFreight(finalLaneRate);
        break;
      default:
        setCalculatedBasicFreight(finalChargedWeight.multiply(finalLaneRate));
    }

    setCalculatedBasicFreight(getNonNullAmount(getCalculatedBasicFreight()));
    // The minimum freight applies only for MINIMUM_FREIGHT_PER_CN or BOTH; with 96 calculated and
    // a minimum of 150, the total becomes 150.
    if (ContractObligation.MINIMUM_FREIGHT_PER_CN.equals(contractObligation) || ContractObligation.BOTH
        .equals(contractObligation)) {
      setTotal(calculatedBasicFreight.max(minimumBasicFreight));
    } else {
      setTotal(calculatedBasicFreight);
    }

    // The discount is taken from the total after the minimum is applied, and the slab is looked up
    // by the final charged weight; a 150 total with a 10% slab becomes 135.
    if(ServiceType.ZOOM_RETAIL.name().equals(consignmentDTO.getServiceType())){
      BigDecimal discountOnBasicFreight = BasicFreight.computeWeightBasedDiscount(contractDetailsDTO,
          this.finalChargedWeight, this.total);
      this.setTotal(total.subtract(discountOnBasicFreight));
    }

  }


  /**
   * Retail variant that takes freight, boxes, average rate and charged weight already totalled in
   * the DTO, so neither the lane nor calculateChargedWeight is used.
   */
  public void calculate(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
                        LocationDTO fromBranch, LocationDTO fromPC,
                        RetailBoxFreightDTO retailBoxFreightDTO) {
    resetFields();
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO, fromBranch, fromPC);
    setLaneRate(retailBoxFreightDTO.getAverageLaneRate());
    setFinalLaneRate(laneRate);
    setBoxes(retailBoxFreightDTO.getTotalBoxes());
    setCalculatedBasicFreight(retailBoxFreightDTO.getTotalBasicFreight());
    // Replaces whatever basis the contract set, so the stored record reads as box-based.
    setChargeWeightBasis(ChargeWeightBasis.BOX);
    BigDecimal totalWeight=retailBoxFreightDTO.getTotalChargedWeight();
    setFinalChargedWeight(totalWeight);
    setRoundedChargedWeight(totalWeight);
    setCalculatedChargedWeight(totalWeight);

    // Same minimum-freight rule as the lane path; no weight-based discount is applied here.
    if(ContractObligation.MINIMUM_FREIGHT_PER_CN.equals(contractObligation) || ContractObligation.BOTH
        .equals(contractObligation)){
      setTotal(calculatedBasicFreight.max(minimumBasicFreight));
    }else{
      setTotal(calculatedBasicFreight);
    }

  }


  private void calculateChargedWeight(ConsignmentDTO consignmentDTO) {
    switch (chargeWeightBasis) {
      case BOX:
        // Example: 5 kg minimum per box and 4 boxes give a charged weight of 20.
        setCalculatedChargedWeight(minimumWeightPerBox.multiply(new BigDecimal(boxes)));
        break;
      case BIKE:
        // Charges the heavier of actual and volumetric weight: actual 40 against cft 10 and volume
        // 3 (30) charges 40.
        setCalculatedChargedWeight(
            actualWeight.compareTo(cft.multiply(volume)) > 0 ? actualWeight : cft.multiply(volume));
        break;
      case ACTUAL:
        setCalculatedChargedWeight(actualWeight);
        break;

      case VOLUMETRIC:
        // Franchise consignments compare the actual density (weight divided by volume, DECIMAL64)
        // with lightCft: 20 kg over volume 4 gives 5, and with lightCft 6 the charge is 6 × 4 =
        // 24; otherwise the actual weight is charged.
        if (ServiceType.ZOOM_FRANCHISE.name().equals(consignmentDTO.getServiceType())) {
          BigDecimal actualCft = actualWeight
              .divide(getVolume(), MathContext.DECIMAL64);
          if (actualCft.compareTo(lightCft) < 0) {
            setCalculatedChargedWeight(this.lightCft.multiply(volume));
          } else {
            setCalculatedChargedWeight(this.actualWeight);
          }
        } else {
          // Writes lightCft into the persisted cft field when no cft was loaded, so the stored cft
          // reflects the factor actually used.
          if (this.cft == null) {
            this.cft = this.lightCft;
          }
          // Throws ZoomBillingException when actual weight or volume is missing; otherwise takes
          // actual weight only when it strictly exceeds cft × volume.
          setCalculatedChargedWeight(Optional.ofNullable(
              actualWeight).orElseThrow(() -> new ZoomBillingException("Actual weight cannot be null"))
              .compareTo(cft.multiply(Optional.ofNullable(volume).orElseThrow(()-> new ZoomBillingException(
                      "Volume cannot be null while calculating basic freight if charge weight basis is %s "
                          + "as per contract", this.getChargeWeightBasis())))) > 0 ? actualWeight
              : cft.multiply(volume));
        }
    }
    setRoundedChargedWeight(roundOff(calculatedChargedWeight,roundingFactor));

    // With a rounded weight of 18 and a minimum of 25 under MINIMUM_WEIGHT_PER_CN or BOTH, the
    // final weight is 25.
    if (ContractObligation.MINIMUM_WEIGHT_PER_CN.equals(contractObligation) || ContractObligation.BOTH.equals(contractObligation)){
      setFinalChargedWeight(roundedChargedWeight.max(minimumChargedWeight));
    }else{
      setFinalChargedWeight(roundedChargedWeight);
    }
  }

  /**
   * Looks up the slab for the final charged weight and turns its percentage into a fraction of the
   * given freight: 10 becomes 0.1, so 200 yields 20. It returns zero when there is no discount
   * table, no matching slab or no slab value.
   */
  public static BigDecimal computeWeightBasedDiscount(ContractDetailsDTO contractDetailsDTO,
                                                      BigDecimal finalChargeWeight,
                                                       BigDecimal totalBasicFreight){
    // Scaling calculation of discount based on the total basic freight and not the slab price applicable
    if(contractDetailsDTO.getWeightBasedDiscount()!=null){
      SlabDTO weightToApplicableDiscountSlab =
          CommonUtils.findSlab(contractDetailsDTO.getWeightBasedDiscount(),
              finalChargeWeight);
      if(weightToApplicableDiscountSlab!=null && weightToApplicableDiscountSlab.getValue()!=null){
        BigDecimal discountPercent=weightToApplicableDiscountSlab.getValue();
        BigDecimal discountRate= discountPercent.divide(new BigDecimal(100));
        return  totalBasicFreight.multiply(discountRate);
      }
    }
    return BigDecimal.ZERO;
  }

  /**
   * Runs only the charged-weight stage, without loading the lane, and returns the final weight;
   * the fields are left holding this partial result.
   */
  public BigDecimal computeFinalChargedWeight(ConsignmentDTO consignmentDTO,
                                              ContractDetailsDTO contractDetailsDTO,
                                              LocationDTO fromBranch, LocationDTO fromPC,
                                              BigDecimal zoomRetailDynamicCft) {
    resetFields();
    setValuesFromConsignment(consignmentDTO);
    setValuesFromContract(contractDetailsDTO, fromBranch, fromPC);

    // A non-null dynamic cft replaces the contract cft before the weight is derived.
    if(zoomRetailDynamicCft != null)
      this.cft = zoomRetailDynamicCft;
    calculateChargedWeight(consignmentDTO);
    return this.finalChargedWeight;
  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    setActualWeight(consignmentDTO.getActualWeight());
    setVolume(consignmentDTO.getVolume());
    setBoxes(consignmentDTO.getBoxes());
  }

  /**
   * Sets the contract-wide minimums first, so they stay in force whenever no location-specific
   * entry matches.
   */
  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO, LocationDTO fromBranch,
                                     LocationDTO fromPC) {
    setContractObligation(contractDetailsDTO.getContractObligation());
    setMinimumChargedWeight(contractDetailsDTO.getMinimumWeightPerCn());
    setMinimumBasicFreight(contractDetailsDTO.getMinimumFreightPerCn());
    setChargeWeightBasis(contractDetailsDTO.getChargeWeightBasis());
    setLightCft(contractDetailsDTO.getLightCft());
    setDenseCft(contractDetailsDTO.getDenseCft());
    setCft(contractDetailsDTO.getCft());
    setMinimumWeightPerBox(contractDetailsDTO.getMinimumWeightPerBox());
    setRoundingFactor(contractDetailsDTO.getRoundingFactor());
    if (contractDetailsDTO.getContractObligationLocationType() != null) {
      Map<String, BigDecimal> locationIdentifierToMinWeight = contractDetailsDTO.getLocationToMinWeightMap();
      Map<String, BigDecimal> locationIdentifierToMinFreight = contractDetailsDTO.getLocationToMinFreightMap();
      switch (contractDetailsDTO.getContractObligationLocationType()) {
        // The branch code wins over the PC code, and weight and freight are looked up separately,
        // so one can come from the branch and the other from the PC.
        case OU:
          if (locationIdentifierToMinWeight.containsKey(fromBranch.getCode())) {
            setMinimumChargedWeight(locationIdentifierToMinWeight.get(fromBranch.getCode()));
          } else if (locationIdentifierToMinWeight.containsKey(fromPC.getCode()))
            setMinimumChargedWeight(locationIdentifierToMinWeight.get(fromPC.getCode()));
          if (locationIdentifierToMinFreight.containsKey(fromBranch.getCode())) {
            setMinimumBasicFreight(locationIdentifierToMinFreight.get(fromBranch.getCode()));
          } else if (locationIdentifierToMinFreight.containsKey(fromPC.getCode()))
            setMinimumBasicFreight(locationIdentifierToMinFreight.get(fromPC.getCode()));
          break;
        // Same precedence as OU but keyed by city, and empty city names are skipped rather than
        // looked up.
        case CITY:
          if (!StringUtils.isEmpty(fromBranch.getCity()) && locationIdentifierToMinWeight.containsKey(fromBranch
              .getCity())) {
            setMinimumChargedWeight(locationIdentifierToMinWeight.get(fromBranch.getCity()));
          } else if (!StringUtils.isEmpty(fromPC.getCity()) && locationIdentifierToMinWeight.containsKey(fromPC
              .getCity())) {
            setMinimumChargedWeight(locationIdentifierToMinWeight.get(fromPC.getCity()));
          }
          if (!StringUtils.isEmpty(fromBranch.getCity()) && locationIdentifierToMinFreight.containsKey(fromBranch
              .getCity())) {
            setMinimumBasicFreight(locationIdentifierToMinFreight.get(fromBranch.getCity()));
          } else if (!StringUtils.isEmpty(fromPC.getCity()) && locationIdentifierToMinFreight.containsKey(fromPC
              .getCity()))
            setMinimumBasicFreight(locationIdentifierToMinFreight.get(fromPC.getCity()));
          break;
      }
    }
  }

  /**
   * The final lane rate simply copies the lane rate; laneCft is stored as null when the lane has
   * no cft.
   */
  private void setValuesFromLane(ZoomLaneDTO zoomLaneDTO) {
    setLaneRate(zoomLaneDTO.getRate());
    setLaneCft(zoomLaneDTO.getCft()!=null ? BigDecimal.valueOf(zoomLaneDTO.getCft().doubleValue()) : null);
    setFinalLaneRate(laneRate);
  }

  /**
   * Nulls all 21 fields declared in this class, including the lane and total values that
   * computeFinalChargedWeight never sets again.
   */
  private void resetFields() {
    setChargeWeightBasis(null);
    setActualWeight(null);
    setVolume(null);
    setBoxes(null);
    setCft(null);
    setMinimumWeightPerBox(null);
    setLightCft(null);
    setDenseCft(null);
    setCalculatedChargedWeight(null);
    setRoundingFactor(null);
    setRoundedChargedWeight(null);
    setContractObligation(null);
    setMinimumChargedWeight(null);
    setFinalChargedWeight(null);
    setLaneRate(null);
    setLaneDiscount(null);
    setLaneCft(null);
    setFinalLaneRate(null);
    setCalculatedBasicFreight(null);
    setMinimumBasicFreight(null);
    setTotal(null);
  }
}
