package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.annotation.Auditable;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO.OPAField;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.entity.mysql.converter.HashMapConverter;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.ZoomBillingUtils;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Auditable
@Table(name = "opa")
public class OPA extends ValueAddedServiceCharge {
  private static final Logger log = LoggerFactory.getLogger(OPA.class);

  @Column(name = "category")
  private String category;

  @Column(name = "charge_bucket")
  private Integer chargeBucket;

  @Enumerated(EnumType.STRING)
  @Column(name = "charge_basis")
  private ChargeBasis chargeBasis;

  @Column(name = "pickup_pincode")
  private String pickupPincode;

  @Column(name = "exceptional_pincodes")
  @Convert(converter = HashMapConverter.class)
  private Map<String, BigDecimal> exceptionalPincodes;

  @Column(name = "slab_from")
  private BigDecimal slabFrom;

  @Column(name = "slab_to")
  private BigDecimal slabTo;

  @Column(name = "charge_per_unit")
  private BigDecimal chargePerUnit;

  @Column(name = "calculated_charge")
  private BigDecimal calculatedCharge;

  @Column(name = "minimum_charge")
  private BigDecimal minimumCharge;

  @Column(name = "maximum_charge")
  private BigDecimal maximumCharge;

  public void calculate(ConsignmentDTO consignment,
      ContractDetailsDTO contractDetails,
      BasicFreightDTO basicFreightDTO) {
    resetFields();
    setValuesFromConsignment(consignment);
    // Fall back to the bucket derived from the category
    if (chargeBucket == null) {
      chargeBucket = Optional.ofNullable(category)
          .map(ZoomBillingUtils::extractChargeBucketFromOdaOPaCategory)
          .orElse(0);
    }
    setValuesFromContract(contractDetails, basicFreightDTO);


    if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
      calculatedCharge = BigDecimal.ZERO;
      setTotal(BigDecimal.ZERO);
      log.info("Calculated OPA - NOT APPLICABLE");
      return;
    }

    if (exceptionalPincodes != null &&
        exceptionalPincodes.containsKey(consignment.getFromPincode())) {
      calculatedCharge = exceptionalPincodes.get(consignment.getFromPincode());
      setTotal(exceptionalPincodes.get(consignment.getFromPincode()));
      log.info("Calculated OPA - EXCEPTIONAL {}", toString());
      return;
    }

    switch (chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.calculatedCharge = this.chargePerUnit;
        break;
      case RATE_PER_KG_SLABS:
        this.calculatedCharge = this.chargePerUnit.multiply(basicFreightDTO.getFinalChargedWeight());
        this.setTotal(
            CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));
        break;
      default:
        break;
    }
    this.calculatedCharge = CommonUtils.getNonNullAmount(this.calculatedCharge);
    this.setTotal(
        CommonUtils.applyMinMaxCriteria(calculatedCharge, minimumCharge, maximumCharge));

  }

  private void setValuesFromConsignment(ConsignmentDTO consignmentDTO) {
    this.pickupPincode = consignmentDTO.getFromPincode();
    this.chargeBucket = consignmentDTO.getOpaChargeBucket();
  }

  private void setValuesFromContract(ContractDetailsDTO contractDetailsDTO,
      BasicFreightDTO basicFreightDTO) {
    this.chargeBasis =
        contractDetailsDTO.getOpaChargeBasis() != null ? contractDetailsDTO.getOpaChargeBasis()
            : ChargeBasis.NOT_APPLICABLE;
    this.exceptionalPincodes =
        Boolean.TRUE.equals(contractDetailsDTO.isOpaExceptionApplicability()) ? contractDetailsDTO
            .getExceptionalPincodes() : null;
    OPAField opaField = null;
    if (!ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
      if (chargeBucket == null) {
        throw new ZoomBillingException("Missing OPA Charge Bucket");
      }

      opaField = findByChargeBucket(contractDetailsDTO, chargeBucket);
    }

    switch (this.chargeBasis) {
      case FLAT_RATE_PER_CN:
        this.chargePerUnit =
            opaField != null ? opaField.getFlatRatePerCN() : BigDecimal.ZERO;
        break;
      case RATE_PER_KG_SLABS:
        SlabDTO slab =
            opaField != null ? CommonUtils.findSlab(opaField.getSlabs(),
                basicFreightDTO.getFinalChargedWeight()) : null;

        if (slab == null) {
          chargePerUnit = BigDecimal.ZERO;
          break;
        }

        this.slabFrom = slab.getFrom();
        this.slabTo = slab.getTo();
        this.chargePerUnit = slab.getValue();
        this.minimumCharge = slab.getMinimum();
        this.maximumCharge = slab.getMaximum();
    }
  }

  private OPAField findByChargeBucket(ContractDetailsDTO contractDetailsDTO,
      Integer chargeBucket) {
    return chargeBucket != null
        ? contractDetailsDTO.getCategoryVsOpaField().get(chargeBucket)
        : null;
  }

  @Override
  protected void resetFields() {
    chargeBasis = null;
    pickupPincode = null;
    exceptionalPincodes = null;
    slabFrom = null;
    slabTo = null;
    chargePerUnit = null;
    calculatedCharge = null;
    minimumCharge = null;
    maximumCharge = null;
    super.resetFields();
  }

  @lombok.Generated
  public static OPABuilder builder() {
    return new OPABuilder();
  }

  @lombok.Generated
  public String getCategory() {
    return this.category;
  }

  @lombok.Generated
  public Integer getChargeBucket() {
    return this.chargeBucket;
  }

  @lombok.Generated
  public ChargeBasis getChargeBasis() {
    return this.chargeBasis;
  }

  @lombok.Generated
  public String getPickupPincode() {
    return this.pickupPincode;
  }

  @lombok.Generated
  public Map<String, BigDecimal> getExceptionalPincodes() {
    return this.exceptionalPincodes;
  }

  @lombok.Generated
  public BigDecimal getSlabFrom() {
    return this.slabFrom;
  }

  @lombok.Generated
  public BigDecimal getSlabTo() {
    return this.slabTo;
  }

  @lombok.Generated
  public BigDecimal getChargePerUnit() {
    return this.chargePerUnit;
  }

  @lombok.Generated
  public BigDecimal getCalculatedCharge() {
    return this.calculatedCharge;
  }

  @lombok.Generated
  public BigDecimal getMinimumCharge() {
    return this.minimumCharge;
  }

  @lombok.Generated
  public BigDecimal getMaximumCharge() {
    return this.maximumCharge;
  }

  @lombok.Generated
  public void setCategory(final String category) {
    this.category = category;
  }

  @lombok.Generated
  public void setChargeBucket(final Integer chargeBucket) {
    this.chargeBucket = chargeBucket;
  }

  @lombok.Generated
  public void setChargeBasis(final ChargeBasis chargeBasis) {
    this.chargeBasis = chargeBasis;
  }

  @lombok.Generated
  public void setPickupPincode(final String pickupPincode) {
    this.pickupPincode = pickupPincode;
  }

  @lombok.Generated
  public void setExceptionalPincodes(final Map<String, BigDecimal> exceptionalPincodes) {
    this.exceptionalPincodes = exceptionalPincodes;
  }

  @lombok.Generated
  public void setSlabFrom(final BigDecimal slabFrom) {
    this.slabFrom = slabFrom;
  }

  @lombok.Generated
  public void setSlabTo(final BigDecimal slabTo) {
    this.slabTo = slabTo;
  }

  @lombok.Generated
  public void setChargePerUnit(final BigDecimal chargePerUnit) {
    this.chargePerUnit = chargePerUnit;
  }

  @lombok.Generated
  public void setCalculatedCharge(final BigDecimal calculatedCharge) {
    this.calculatedCharge = calculatedCharge;
  }

  @lombok.Generated
  public void setMinimumCharge(final BigDecimal minimumCharge) {
    this.minimumCharge = minimumCharge;
  }

  @lombok.Generated
  public void setMaximumCharge(final BigDecimal maximumCharge) {
    this.maximumCharge = maximumCharge;
  }

  @lombok.Generated
  public OPA() {
  }

  @ConstructorProperties({"category", "chargeBucket", "chargeBasis", "pickupPincode",
      "exceptionalPincodes", "slabFrom", "slabTo", "chargePerUnit", "calculatedCharge",
      "minimumCharge", "maximumCharge"})
  @lombok.Generated
  public OPA(final String category, final Integer chargeBucket, final ChargeBasis chargeBasis,
      final String pickupPincode, final Map<String, BigDecimal> exceptionalPincodes,
      final BigDecimal slabFrom, final BigDecimal slabTo, final BigDecimal chargePerUnit,
      final BigDecimal calculatedCharge, final BigDecimal minimumCharge,
      final BigDecimal maximumCharge) {
    this.category = category;
    this.chargeBucket = chargeBucket;
    this.chargeBasis = chargeBasis;
    this.pickupPincode = pickupPincode;
    this.exceptionalPincodes = exceptionalPincodes;
    this.slabFrom = slabFrom;
    this.slabTo = slabTo;
    this.chargePerUnit = chargePerUnit;
    this.calculatedCharge = calculatedCharge;
    this.minimumCharge = minimumCharge;
    this.maximumCharge = maximumCharge;
  }

  @lombok.Generated
  @Override
  public String toString() {
    return "OPA(category=" + this.getCategory() + ", chargeBucket=" + this.getChargeBucket()
        + ", chargeBasis=" + this.getChargeBasis() + ", pickupPincode=" +
        this.getPickupPincode() + ", exceptionalPincodes=" + this.getExceptionalPincodes()
        + ", slabFrom=" + this.getSlabFrom() + ", slabTo=" + this.getSlabTo()
        + ", chargePerUnit=" + this.getChargePerUnit() + ", calculatedCharge=" +
        this.getCalculatedCharge()
        + ", minimumCharge=" + this.getMinimumCharge() + ", maximumCharge=" +
        this.getMaximumCharge() + ")";
  }

  @lombok.Generated
  public static class OPABuilder {
    @lombok.Generated
    private String category;
    @lombok.Generated
    private Integer chargeBucket;
    @lombok.Generated
    private ChargeBasis chargeBasis;
    @lombok.Generated
    private String pickupPincode;
    @lombok.Generated
    private Map<String, BigDecimal> exceptionalPincodes;
    @lombok.Generated
    private BigDecimal slabFrom;
    @lombok.Generated
    private BigDecimal slabTo;
    @lombok.Generated
    private BigDecimal chargePerUnit;
    @lombok.Generated
    private BigDecimal calculatedCharge;
    @lombok.Generated
    private BigDecimal minimumCharge;
    @lombok.Generated
    private BigDecimal maximumCharge;

    @lombok.Generated
    OPABuilder() {
    }

    @lombok.Generated
    public OPABuilder category(final String category) {
      this.category = category;
      return this;
    }

    @lombok.Generated
    public OPABuilder chargeBucket(final Integer chargeBucket) {
      this.chargeBucket = chargeBucket;
      return this;
    }

    @lombok.Generated
    public OPABuilder chargeBasis(final ChargeBasis chargeBasis) {
      this.chargeBasis = chargeBasis;
      return this;
    }

    @lombok.Generated
    public OPABuilder pickupPincode(final String pickupPincode) {
      this.pickupPincode = pickupPincode;
      return this;
    }

    @lombok.Generated
    public OPABuilder exceptionalPincodes(final Map<String, BigDecimal> exceptionalPincodes) {
      this.exceptionalPincodes = exceptionalPincodes;
      return this;
    }

    @lombok.Generated
    public OPABuilder slabFrom(final BigDecimal slabFrom) {
      this.slabFrom = slabFrom;
      return this;
    }

    @lombok.Generated
    public OPABuilder slabTo(final BigDecimal slabTo) {
      this.slabTo = slabTo;
      return this;
    }

    @lombok.Generated
    public OPABuilder chargePerUnit(final BigDecimal chargePerUnit) {
      this.chargePerUnit = chargePerUnit;
      return this;
    }

    @lombok.Generated
    public OPABuilder calculatedCharge(final BigDecimal calculatedCharge) {
      this.calculatedCharge = calculatedCharge;
      return this;
    }

    @lombok.Generated
    public OPABuilder minimumCharge(final BigDecimal minimumCharge) {
      this.minimumCharge = minimumCharge;
      return this;
    }

    @lombok.Generated
    public OPABuilder maximumCharge(final BigDecimal maximumCharge) {
      this.maximumCharge = maximumCharge;
      return this;
    }

    @lombok.Generated
    public OPA build() {
      return new OPA(this.category, this.chargeBucket, this.chargeBasis, this.pickupPincode,
          this.exceptionalPincodes, this.slabFrom, this.slabTo, this.chargePerUnit,
          this.calculatedCharge, this.minimumCharge, this.maximumCharge);
    }

    @lombok.Generated
    @Override
    public String toString() {
      return "OPA.OPABuilder(category=" + this.category + ", chargeBucket=" + this.chargeBucket
          + ", chargeBasis=" + this.chargeBasis + ", pickupPincode=" +
          this.pickupPincode + ", exceptionalPincodes=" + this.exceptionalPincodes
          + ", slabFrom=" + this.slabFrom + ", slabTo=" + this.slabTo
          + ", chargePerUnit=" + this.chargePerUnit + ", calculatedCharge=" +
          this.calculatedCharge + ", minimumCharge=" + this.minimumCharge
          + ", maximumCharge=" + this.maximumCharge + ")";
    }
  }
}
