/*
 * Maps payment_detail_master, a record keyed to a pickup id that holds route pincodes, consignee
 * contact details, shipment measures, a charge basis, freight charge components, a tax percent, a
 * conversion factor, a payment mode and an active flag. Fuel and rov charges are each kept as a
 * percent column plus an amount column. Nothing in this class derives one from the other or totals
 * the charges, so whatever writes the record must keep them consistent. With no @Where filter,
 * rows whose active flag is false or null still load.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ConsignmentChargeBasisType;
import com.dortavik.zoom.billing.enums.PaymentMode;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "payment_detail_master")
@Entity
public class PaymentDetailMaster extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY, the id is null until the row is inserted and the database has assigned a
	 * value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "pickup_id")
	private Long pickupId;

	/**
	 * Pincodes are held as String, so leading zeros survive and no numeric range is checked.
	 */
	@Column(name = "from_pincode")
	private String fromPincode;

	@Column(name = "to_pincode")
	private String toPincode;

	@Column(name = "address")
	private String address;

	@Column(name = "consignee_name")
	private String consigneeName;

	/**
	 * Weight, volume and numberOfBoxes are nullable wrappers, so a missing value reads back as
	 * null rather than zero, and arithmetic on them needs a null check first.
	 */
	@Column(name = "weight")
	private Double weight;

	@Column(name = "volume")
	private Double volume;

	@Column(name = "number_of_boxes")
	private Integer numberOfBoxes;

	@Column(name = "consignee_phone")
	private String consigneePhone;

	/**
	 * Stored by constant name. This class only records the basis and never uses it to apply
	 * perUnitCost to weight, volume or box count.
	 */
	@Column(name = "charge_basis")
	@Enumerated(EnumType.STRING)
	private ConsignmentChargeBasisType chargeBasis;

	@Column(name = "per_unit_cost")
	private Double perUnitCost;

	/**
	 * Every charge field is a nullable Double, so summing them with auto-unboxing throws
	 * NullPointerException when any one of them is unset.
	 */
	@Column(name = "base_freight")
	private Double baseFreight;

	@Column(name = "docket_charges")
	private Double docketCharges;

	/**
	 * The percent and the surcharge amount are set independently. For example, changing
	 * fuelSurchargePercent leaves the stored fuelSurcharges value as it was.
	 */
	@Column(name = "fuel_surcharge_percent")
	private Double fuelSurchargePercent;

	@Column(name = "fuel_surcharges")
	private Double fuelSurcharges;

	/**
	 * The field is named rovChargesPercent but maps to the column rov_charge_percent, so JPQL uses
	 * the plural field name while native SQL uses the singular column name.
	 */
	@Column(name = "rov_charge_percent")
	private Double rovChargesPercent;

	@Column(name = "rov_charges")
	private Double rovCharges;

	@Column(name = "oda_charges")
	private Double odaCharges;

	@Column(name = "handling_charges")
	private Double handlingCharges;

	@Column(name = "vas_charges")
	private Double vasCharges;

	@Column(name = "cod_dod_base_price")
	private Double codDodBasePrice;

	@Column(name = "other_charges")
	private Double otherCharges;

	/**
	 * Only the tax percent is stored, with no column for a tax amount, so any tax figure must be
	 * worked out by the reader from the other fields.
	 */
	@Column(name = "service_tax_percent")
	private Double serviceTaxPercent;

	@Column(name = "conversion_factor")
	private Double conversionFactor;

	/**
	 * PaymentMode comes from the billing package and is stored by constant name, so renaming a
	 * constant there affects rows here.
	 */
	@Column(name = "payment_mode")
	@Enumerated(EnumType.STRING)
	private PaymentMode paymentMode;

	/**
	 * Has no default, so a new record holds null until it is set, and checks on this flag must
	 * treat null separately from false.
	 */
	@Column(name = "active")
	private Boolean active;

	public void setId(final Long id) {
		this.id = id;
	}

	public void setPickupId(final Long pickupId) {
		this.pickupId = pickupId;
	}

	public void setFromPincode(final String fromPincode) {
		this.fromPincode = fromPincode;
	}

	public void setToPincode(final String toPincode) {
		this.toPincode = toPincode;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setConsigneeName(final String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public void setWeight(final Double weight) {
		this.weight = weight;
	}

	public void setVolume(final Double volume) {
		this.volume = volume;
	}

	public void setNumberOfBoxes(final Integer numberOfBoxes) {
		this.numberOfBoxes = numberOfBoxes;
	}

	public void setConsigneePhone(final String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public void setChargeBasis(final ConsignmentChargeBasisType chargeBasis) {
		this.chargeBasis = chargeBasis;
	}

	public void setPerUnitCost(final Double perUnitCost) {
		this.perUnitCost = perUnitCost;
	}

	public void setBaseFreight(final Double baseFreight) {
		this.baseFreight = baseFreight;
	}

	public void setDocketCharges(final Double docketCharges) {
		this.docketCharges = docketCharges;
	}

	public void setFuelSurchargePercent(final Double fuelSurchargePercent) {
		this.fuelSurchargePercent = fuelSurchargePercent;
	}

	public void setFuelSurcharges(final Double fuelSurcharges) {
		this.fuelSurcharges = fuelSurcharges;
	}

	public void setRovChargesPercent(final Double rovChargesPercent) {
		this.rovChargesPercent = rovChargesPercent;
	}

	public void setRovCharges(final Double rovCharges) {
		this.rovCharges = rovCharges;
	}

	public void setOdaCharges(final Double odaCharges) {
		this.odaCharges = odaCharges;
	}

	public void setHandlingCharges(final Double handlingCharges) {
		this.handlingCharges = handlingCharges;
	}

	public void setVasCharges(final Double vasCharges) {
		this.vasCharges = vasCharges;
	}

	public void setCodDodBasePrice(final Double codDodBasePrice) {
		this.codDodBasePrice = codDodBasePrice;
	}

	public void setOtherCharges(final Double otherCharges) {
		this.otherCharges = otherCharges;
	}

	public void setServiceTaxPercent(final Double serviceTaxPercent) {
		this.serviceTaxPercent = serviceTaxPercent;
	}

	public void setConversionFactor(final Double conversionFactor) {
		this.conversionFactor = conversionFactor;
	}

	public void setPaymentMode(final PaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}

	public void setActive(final Boolean active) {
		this.active = active;
	}

	public Long getId() {
		return id;
	}

	public Long getPickupId() {
		return pickupId;
	}

	public String getFromPincode() {
		return fromPincode;
	}

	public String getToPincode() {
		return toPincode;
	}

	public String getAddress() {
		return address;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public Double getWeight() {
		return weight;
	}

	public Double getVolume() {
		return volume;
	}

	public Integer getNumberOfBoxes() {
		return numberOfBoxes;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public ConsignmentChargeBasisType getChargeBasis() {
		return chargeBasis;
	}

	public Double getPerUnitCost() {
		return perUnitCost;
	}

	public Double getBaseFreight() {
		return baseFreight;
	}

	public Double getDocketCharges() {
		return docketCharges;
	}

	public Double getFuelSurchargePercent() {
		return fuelSurchargePercent;
	}

	public Double getFuelSurcharges() {
		return fuelSurcharges;
	}

	public Double getRovChargesPercent() {
		return rovChargesPercent;
	}

	public Double getRovCharges() {
		return rovCharges;
	}

	public Double getOdaCharges() {
		return odaCharges;
	}

	public Double getHandlingCharges() {
		return handlingCharges;
	}

	public Double getVasCharges() {
		return vasCharges;
	}

	public Double getCodDodBasePrice() {
		return codDodBasePrice;
	}

	public Double getOtherCharges() {
		return otherCharges;
	}

	public Double getServiceTaxPercent() {
		return serviceTaxPercent;
	}

	public Double getConversionFactor() {
		return conversionFactor;
	}

	public PaymentMode getPaymentMode() {
		return paymentMode;
	}

	public Boolean getActive() {
		return active;
	}

}
