/*
 * Maps a consignment_book row, keyed by an assigned id, to the charge and delivery entities that
 * point back to it through their own consignmentBookGraph property. Each association carries an
 * is_active = 1 fragment. The class implements Hibernate's ManagedEntity and SelfDirtinessTracker
 * contracts in plain code, so Hibernate can ask the instance which attributes changed instead of
 * comparing every field against a snapshot. Public setters delegate to $$_hibernate_write_*
 * methods, which compare the new value with the current one and, when they differ, record the
 * attribute name in a SimpleFieldTracker created on first use. The identifier and the two Set
 * associations are assigned without being recorded, and collection tracking is a no-op.
 */
package com.dortavik.zoom.billing.entity.mysql;

import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;

import org.hibernate.annotations.Where;
import org.hibernate.bytecode.enhance.internal.tracker.DirtyTracker;
import org.hibernate.bytecode.enhance.internal.tracker.NoopCollectionTracker;
import org.hibernate.bytecode.enhance.internal.tracker.SimpleFieldTracker;
import org.hibernate.bytecode.enhance.spi.CollectionTracker;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ManagedEntity;
import org.hibernate.engine.spi.SelfDirtinessTracker;

@Entity
@Table(name = "consignment_book")
public class ConsignmentBookGraph implements ManagedEntity, SelfDirtinessTracker {
	
	@Id
	@Column(name = "id", nullable = false)
	@Getter
	private Long id;
	
	/**
	 * mappedBy makes this the inverse side: the foreign key lives in the associated entity's table
	 * through its consignmentBookGraph property. Assigning this field alone therefore never
	 * changes which row is linked in the database. Every one-to-one field below follows the same
	 * pattern.
	 */
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private AppointmentDelivery appointmentDelivery;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private BasicFreight basicFreight;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private CodDod codDod;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private FOD fOD;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private FOV fOV;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private FuelSurcharge fuelSurcharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private GreenTax greenTax;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private MetroCongestion metroCongestion;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private HardRegionVayuCharge hardRegionVayuCharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private SpecialZoneCharge specialZoneCharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private InfrastructureDevelopmentCharge infrastructureDevelopmentCharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private BusinessDevelopmentSurcharge bdSurcharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private HandlingCharges handlingCharges;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private HardCopyPod hardCopyPod;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private MallDelivery mallDelivery;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private SEZDelivery sezDelivery;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private RailwayDelivery railwayDelivery;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private GovernmentCompoundDelivery gcDelivery;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private HigherFloor higherFloor;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private CanteenDelivery canteenDelivery;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private HazardousHandling hazardousHandling;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private LiquidHandling liquidHandling;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private Dacc dacc;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private DeliveryReattempt deliveryReattempt;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private ODA oda;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private ProcessingCharges processingCharges;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private SundayDelivery sundayDelivery;
	
	/**
	 * The clause is applied when Hibernate loads this collection, so rows whose is_active is not 1
	 * never appear in the set; like the one-to-one fields, the owning side holds the foreign key.
	 */
	@Getter
	@OneToMany(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private Set<OtherAdjustmentCharge> otherAdjustmentCharges;
	
	/**
	 * Loaded with the same is_active = 1 restriction. Writes through this set go to its own write
	 * method, which records no change.
	 */
	@Getter
	@OneToMany(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private Set<ClientCustomFieldDetail> clientCustomFieldDetails;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private RoundOffCharge roundOffCharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private Discount discount;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private Demurrage demurrage;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private OPA opa;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private UnionWaraiMathadiCharge unionWaraiMathadiCharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private DedicatedVehicleCharge dedicatedVehicleCharge;
	
	@Getter
	@OneToOne(mappedBy = "consignmentBookGraph")
	@Where(clause = " is_active = 1 ")
	private MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge;
	
	@Transient
	private transient EntityEntry $$_hibernate_entityEntryHolder;
	/**
	 * Together with the next link, this lets the persistence context chain its managed instances
	 * into a doubly linked list held on the entities themselves.
	 */
	@Transient
	private transient ManagedEntity $$_hibernate_previousManagedEntity;
	@Transient
	private transient ManagedEntity $$_hibernate_nextManagedEntity;
	/**
	 * Stays null until trackChange or suspendDirtyTracking first needs it; the dirty-attribute
	 * queries treat a null tracker as "nothing changed".
	 */
	@Transient
	private transient DirtyTracker $$_hibernate_tracker;
	
	// Setters go through the write methods so that changes are dirty-tracked.
	public void setId(final Long id) {
		// write_id assigns the value without calling trackChange, so changing the id never adds
		// "id" to the dirty attributes.
		this.$$_hibernate_write_id(id);
	}
	
	public void setAppointmentDelivery(final AppointmentDelivery appointmentDelivery) {
		// Because this is the inverse side, the link only persists if the AppointmentDelivery's
		// own consignmentBookGraph also refers to this instance; the same holds for every
		// single-valued setter below.
		this.$$_hibernate_write_appointmentDelivery(appointmentDelivery);
	}
	
	public void setBasicFreight(final BasicFreight basicFreight) {
		this.$$_hibernate_write_basicFreight(basicFreight);
	}
	
	public void setCodDod(final CodDod codDod) {
		this.$$_hibernate_write_codDod(codDod);
	}
	
	public void setFOD(final FOD fOD) {
		this.$$_hibernate_write_fOD(fOD);
	}
	
	public void setFOV(final FOV fOV) {
		this.$$_hibernate_write_fOV(fOV);
	}
	
	public void setFuelSurcharge(final FuelSurcharge fuelSurcharge) {
		this.$$_hibernate_write_fuelSurcharge(fuelSurcharge);
	}
	
	public void setGreenTax(final GreenTax greenTax) {
		this.$$_hibernate_write_greenTax(greenTax);
	}
	
	public void setMetroCongestion(final MetroCongestion metroCongestion) {
		this.$$_hibernate_write_metroCongestion(metroCongestion);
	}
	
	public void setHardRegionVayuCharge(final HardRegionVayuCharge hardRegionVayuCharge) {
		this.$$_hibernate_write_hardRegionVayuCharge(hardRegionVayuCharge);
	}
	
	public void setSpecialZoneCharge(final SpecialZoneCharge specialZoneCharge) {
		this.$$_hibernate_write_specialZoneCharge(specialZoneCharge);
	}
	
	public void setInfrastructureDevelopmentCharge(final InfrastructureDevelopmentCharge infrastructureDevelopmentCharge) {
		this.$$_hibernate_write_infrastructureDevelopmentCharge(infrastructureDevelopmentCharge);
	}
	
	public void setBdSurcharge(final BusinessDevelopmentSurcharge bdSurcharge) {
		// The setter's name follows the field name bdSurcharge, not the
		// BusinessDevelopmentSurcharge type, so callers look for setBdSurcharge.
		this.$$_hibernate_write_bdSurcharge(bdSurcharge);
	}
	
	public void setHandlingCharges(final HandlingCharges handlingCharges) {
		this.$$_hibernate_write_handlingCharges(handlingCharges);
	}
	
	public void setHardCopyPod(final HardCopyPod hardCopyPod) {
		this.$$_hibernate_write_hardCopyPod(hardCopyPod);
	}
	
	public void setMallDelivery(final MallDelivery mallDelivery) {
		this.$$_hibernate_write_mallDelivery(mallDelivery);
	}
	
	public void setSezDelivery(final SEZDelivery sezDelivery) {
		this.$$_hibernate_write_sezDelivery(sezDelivery);
	}
	
	public void setRailwayDelivery(final RailwayDelivery railwayDelivery) {
		this.$$_hibernate_write_railwayDelivery(railwayDelivery);
	}
	
	public void setGcDelivery(final GovernmentCompoundDelivery gcDelivery) {
		this.$$_hibernate_write_gcDelivery(gcDelivery);
	}
	
	public void setHigherFloor(final HigherFloor higherFloor) {
		this.$$_hibernate_write_higherFloor(higherFloor);
	}
	
	public void setCanteenDelivery(final CanteenDelivery canteenDelivery) {
		this.$$_hibernate_write_canteenDelivery(canteenDelivery);
	}
	
	public void setHazardousHandling(final HazardousHandling hazardousHandling) {
		this.$$_hibernate_write_hazardousHandling(hazardousHandling);
	}
	
	public void setLiquidHandling(final LiquidHandling liquidHandling) {
		this.$$_hibernate_write_liquidHandling(liquidHandling);
	}
	
	public void setDacc(final Dacc dacc) {
		this.$$_hibernate_write_dacc(dacc);
	}
	
	public void setDeliveryReattempt(final DeliveryReattempt deliveryReattempt) {
		this.$$_hibernate_write_deliveryReattempt(deliveryReattempt);
	}
	
	public void setOda(final ODA oda) {
		this.$$_hibernate_write_oda(oda);
	}
	
	public void setProcessingCharges(final ProcessingCharges processingCharges) {
		this.$$_hibernate_write_processingCharges(processingCharges);
	}
	
	public void setSundayDelivery(final SundayDelivery sundayDelivery) {
		this.$$_hibernate_write_sundayDelivery(sundayDelivery);
	}
	
	public void setOtherAdjustmentCharges(final Set<OtherAdjustmentCharge> otherAdjustmentCharges) {
		// The write method swaps the set reference without comparing or recording it, and the
		// collection tracker is a no-op, so neither a new set nor edits inside one enter the
		// dirty-attribute list.
		this.$$_hibernate_write_otherAdjustmentCharges(otherAdjustmentCharges);
	}
	
	public void setClientCustomFieldDetails(final Set<ClientCustomFieldDetail> clientCustomFieldDetails) {
		this.$$_hibernate_write_clientCustomFieldDetails(clientCustomFieldDetails);
	}
	
	public void setRoundOffCharge(final RoundOffCharge roundOffCharge) {
		this.$$_hibernate_write_roundOffCharge(roundOffCharge);
	}
	
	public void setDiscount(final Discount discount) {
		this.$$_hibernate_write_discount(discount);
	}
	
	public void setDemurrage(final Demurrage demurrage) {
		this.$$_hibernate_write_demurrage(demurrage);
	}
	
	public void setOpa(final OPA opa) {
		this.$$_hibernate_write_opa(opa);
	}
	
	public void setUnionWaraiMathadiCharge(final UnionWaraiMathadiCharge unionWaraiMathadiCharge) {
		this.$$_hibernate_write_unionWaraiMathadiCharge(unionWaraiMathadiCharge);
	}
	
	public void setDedicatedVehicleCharge(final DedicatedVehicleCharge dedicatedVehicleCharge) {
		this.$$_hibernate_write_dedicatedVehicleCharge(dedicatedVehicleCharge);
	}
	
	public void setMaterialHandlingEquipmentCharge(final MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge) {
		this.$$_hibernate_write_materialHandlingEquipmentCharge(materialHandlingEquipmentCharge);
	}
	
	public Object $$_hibernate_getEntityInstance() {
		// The enhanced entity serves as its own ManagedEntity, so Hibernate gets the same object
		// back rather than a wrapper.
		return this;
	}
	
	public EntityEntry $$_hibernate_getEntityEntry() {
		// Returns null until Hibernate has called the setter below for this instance.
		return this.$$_hibernate_entityEntryHolder;
	}
	
	public void $$_hibernate_setEntityEntry(EntityEntry entry) {
		this.$$_hibernate_entityEntryHolder = entry;
	}
	
	public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
		// These four accessors only store and return what the persistence context gives them; the
		// entity never walks the chain itself.
		return this.$$_hibernate_previousManagedEntity;
	}
	
	public void $$_hibernate_setPreviousManagedEntity(ManagedEntity entity) {
		this.$$_hibernate_previousManagedEntity = entity;
	}
	
	public ManagedEntity $$_hibernate_getNextManagedEntity() {
		return this.$$_hibernate_nextManagedEntity;
	}
	
	public void $$_hibernate_setNextManagedEntity(ManagedEntity entity) {
		this.$$_hibernate_nextManagedEntity = entity;
	}
	
	public void $$_hibernate_trackChange(String attributeName) {
		// The tracker is created lazily so that instances which are never modified carry no
		// tracker. For example, the first setDiscount with a different value creates it and adds
		// "discount", after which getDirtyAttributes returns that single name.
		if (this.$$_hibernate_tracker == null) {
			this.$$_hibernate_tracker = new SimpleFieldTracker();
		}
		
		this.$$_hibernate_tracker.add(attributeName);
	}
	
	public String[] $$_hibernate_getDirtyAttributes() {
		// Never returns null: with no tracker it returns a fresh empty array, so callers can
		// iterate the result without a null check.
		return this.$$_hibernate_tracker == null ? new String[0] : this.$$_hibernate_tracker.get();
	}
	
	public boolean $$_hibernate_hasDirtyAttributes() {
		// False both when no tracker exists and when one exists but has been cleared, so clearing
		// does not need to discard the tracker.
		return this.$$_hibernate_tracker != null && !this.$$_hibernate_tracker.isEmpty();
	}
	
	public void $$_hibernate_clearDirtyAttributes() {
		// A missing tracker already means nothing is dirty, so there is nothing to do. An existing
		// tracker is emptied but kept for later recording.
		if (this.$$_hibernate_tracker != null) {
			this.$$_hibernate_tracker.clear();
		}
	}
	
	public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
		// Creates the tracker even for a suspend call, because the suspended flag is held by the
		// tracker. true pauses the recording of names added through trackChange and false resumes
		// it.
		if (this.$$_hibernate_tracker == null) {
			this.$$_hibernate_tracker = new SimpleFieldTracker();
		}
		
		this.$$_hibernate_tracker.suspend(suspend);
	}
	
	public CollectionTracker $$_hibernate_getCollectionTracker() {
		// Always hands back the shared NoopCollectionTracker instance, so no collection sizes are
		// ever recorded for this entity.
		return NoopCollectionTracker.INSTANCE;
	}
	
	public Long $$_hibernate_read_id() {
		// The id accessors read and assign the field directly, with no comparison.
		return this.id;
	}
	
	public void $$_hibernate_write_id(Long id) {
		this.id = id;
	}
	
	public AppointmentDelivery $$_hibernate_read_appointmentDelivery() {
		return this.appointmentDelivery;
	}
	
	public void $$_hibernate_write_appointmentDelivery(AppointmentDelivery appointmentDelivery) {
		// The comparison must run before the assignment, since assigning first would always
		// compare equal and nothing would be recorded. Objects.deepEquals treats two nulls as
		// equal and otherwise uses equals. So writing null over null records nothing, writing an
		// instance over null records "appointmentDelivery", and writing an equal but distinct
		// object records nothing yet still replaces the reference.
		if (!Objects.deepEquals(appointmentDelivery, this.appointmentDelivery)) {
			this.$$_hibernate_trackChange("appointmentDelivery");
		}
		
		// The field is assigned whether or not a change was recorded. A name already in the
		// tracker stays there until the dirty attributes are cleared, even if the value is later
		// set back.
		this.appointmentDelivery = appointmentDelivery;
	}
	
	public BasicFreight $$_hibernate_read_basicFreight() {
		return this.basicFreight;
	}
	
	public void $$_hibernate_write_basicFreight(BasicFreight basicFreight) {
		// The recorded name must match the field name exactly. Renaming the field without changing
		// this literal would record an attribute name that no longer matches the field.
		if (!Objects.deepEquals(basicFreight, this.basicFreight)) {
			this.$$_hibernate_trackChange("basicFreight");
		}
		
		this.basicFreight = basicFreight;
	}
	
	public CodDod $$_hibernate_read_codDod() {
		return this.codDod;
	}
	
	public void $$_hibernate_write_codDod(CodDod codDod) {
		if (!Objects.deepEquals(codDod, this.codDod)) {
			this.$$_hibernate_trackChange("codDod");
		}
		
		this.codDod = codDod;
	}
	
	public FOD $$_hibernate_read_fOD() {
		return this.fOD;
	}
	
	public void $$_hibernate_write_fOD(FOD fOD) {
		// The literal keeps the field's odd capitalisation, "fOD", rather than the type name FOD;
		// the same holds for "fOV" below.
		if (!Objects.deepEquals(fOD, this.fOD)) {
			this.$$_hibernate_trackChange("fOD");
		}
		
		this.fOD = fOD;
	}
	
	public FOV $$_hibernate_read_fOV() {
		return this.fOV;
	}
	
	public void $$_hibernate_write_fOV(FOV fOV) {
		if (!Objects.deepEquals(fOV, this.fOV)) {
			this.$$_hibernate_trackChange("fOV");
		}
		
		this.fOV = fOV;
	}
	
	public FuelSurcharge $$_hibernate_read_fuelSurcharge() {
		return this.fuelSurcharge;
	}
	
	public void $$_hibernate_write_fuelSurcharge(FuelSurcharge fuelSurcharge) {
		// Same compare, record, then assign order as the other single-valued writes; with tracking
		// suspended, the assignment still happens but no name is kept.
		if (!Objects.deepEquals(fuelSurcharge, this.fuelSurcharge)) {
			this.$$_hibernate_trackChange("fuelSurcharge");
		}
		
		this.fuelSurcharge = fuelSurcharge;
	}
	
	public GreenTax $$_hibernate_read_greenTax() {
		return this.greenTax;
	}
	
	public void $$_hibernate_write_greenTax(GreenTax greenTax) {
		if (!Objects.deepEquals(greenTax, this.greenTax)) {
			this.$$_hibernate_trackChange("greenTax");
		}
		
		this.greenTax = greenTax;
	}
	
	public MetroCongestion $$_hibernate_read_metroCongestion() {
		return this.metroCongestion;
	}
	
	public void $$_hibernate_write_metroCongestion(MetroCongestion metroCongestion) {
		if (!Objects.deepEquals(metroCongestion, this.metroCongestion)) {
			this.$$_hibernate_trackChange("metroCongestion");
		}
		
		this.metroCongestion = metroCongestion;
	}
	
	public HardRegionVayuCharge $$_hibernate_read_hardRegionVayuCharge() {
		return this.hardRegionVayuCharge;
	}
	
	public void $$_hibernate_write_hardRegionVayuCharge(HardRegionVayuCharge hardRegionVayuCharge) {
		if (!Objects.deepEquals(hardRegionVayuCharge, this.hardRegionVayuCharge)) {
			this.$$_hibernate_trackChange("hardRegionVayuCharge");
		}
		
		this.hardRegionVayuCharge = hardRegionVayuCharge;
	}
	
	public SpecialZoneCharge $$_hibernate_read_specialZoneCharge() {
		return this.specialZoneCharge;
	}
	
	public void $$_hibernate_write_specialZoneCharge(SpecialZoneCharge specialZoneCharge) {
		if (!Objects.deepEquals(specialZoneCharge, this.specialZoneCharge)) {
			this.$$_hibernate_trackChange("specialZoneCharge");
		}
		
		this.specialZoneCharge = specialZoneCharge;
	}
	
	public InfrastructureDevelopmentCharge $$_hibernate_read_infrastructureDevelopmentCharge() {
		return this.infrastructureDevelopmentCharge;
	}
	
	public void $$_hibernate_write_infrastructureDevelopmentCharge(InfrastructureDevelopmentCharge infrastructureDevelopmentCharge) {
		if (!Objects.deepEquals(infrastructureDevelopmentCharge, this.infrastructureDevelopmentCharge)) {
			this.$$_hibernate_trackChange("infrastructureDevelopmentCharge");
		}
		
		this.infrastructureDevelopmentCharge = infrastructureDevelopmentCharge;
	}
	
	public BusinessDevelopmentSurcharge $$_hibernate_read_bdSurcharge() {
		return this.bdSurcharge;
	}
	
	public void $$_hibernate_write_bdSurcharge(BusinessDevelopmentSurcharge bdSurcharge) {
		// The recorded name is the field name bdSurcharge, not the type name
		// BusinessDevelopmentSurcharge.
		if (!Objects.deepEquals(bdSurcharge, this.bdSurcharge)) {
			this.$$_hibernate_trackChange("bdSurcharge");
		}
		
		this.bdSurcharge = bdSurcharge;
	}
	
	public HandlingCharges $$_hibernate_read_handlingCharges() {
		return this.handlingCharges;
	}
	
	public void $$_hibernate_write_handlingCharges(HandlingCharges handlingCharges) {
		if (!Objects.deepEquals(handlingCharges, this.handlingCharges)) {
			this.$$_hibernate_trackChange("handlingCharges");
		}
		
		this.handlingCharges = handlingCharges;
	}
	
	public HardCopyPod $$_hibernate_read_hardCopyPod() {
		return this.hardCopyPod;
	}
	
	public void $$_hibernate_write_hardCopyPod(HardCopyPod hardCopyPod) {
		if (!Objects.deepEquals(hardCopyPod, this.hardCopyPod)) {
			this.$$_hibernate_trackChange("hardCopyPod");
		}
		
		this.hardCopyPod = hardCopyPod;
	}
	
	public MallDelivery $$_hibernate_read_mallDelivery() {
		return this.mallDelivery;
	}
	
	public void $$_hibernate_write_mallDelivery(MallDelivery mallDelivery) {
		if (!Objects.deepEquals(mallDelivery, this.mallDelivery)) {
			this.$$_hibernate_trackChange("mallDelivery");
		}
		
		this.mallDelivery = mallDelivery;
	}
	
	public SEZDelivery $$_hibernate_read_sezDelivery() {
		return this.sezDelivery;
	}
	
	public void $$_hibernate_write_sezDelivery(SEZDelivery sezDelivery) {
		if (!Objects.deepEquals(sezDelivery, this.sezDelivery)) {
			this.$$_hibernate_trackChange("sezDelivery");
		}
		
		this.sezDelivery = sezDelivery;
	}
	
	public RailwayDelivery $$_hibernate_read_railwayDelivery() {
		return this.railwayDelivery;
	}
	
	public void $$_hibernate_write_railwayDelivery(RailwayDelivery railwayDelivery) {
		if (!Objects.deepEquals(railwayDelivery, this.railwayDelivery)) {
			this.$$_hibernate_trackChange("railwayDelivery");
		}
		
		this.railwayDelivery = railwayDelivery;
	}
	
	public GovernmentCompoundDelivery $$_hibernate_read_gcDelivery() {
		return this.gcDelivery;
	}
	
	public void $$_hibernate_write_gcDelivery(GovernmentCompoundDelivery gcDelivery) {
		// The recorded name is gcDelivery, the field name, not the GovernmentCompoundDelivery
		// type.
		if (!Objects.deepEquals(gcDelivery, this.gcDelivery)) {
			this.$$_hibernate_trackChange("gcDelivery");
		}
		
		this.gcDelivery = gcDelivery;
	}
	
	public HigherFloor $$_hibernate_read_higherFloor() {
		return this.higherFloor;
	}
	
	public void $$_hibernate_write_higherFloor(HigherFloor higherFloor) {
		if (!Objects.deepEquals(higherFloor, this.higherFloor)) {
			this.$$_hibernate_trackChange("higherFloor");
		}
		
		this.higherFloor = higherFloor;
	}
	
	public CanteenDelivery $$_hibernate_read_canteenDelivery() {
		return this.canteenDelivery;
	}
	
	public void $$_hibernate_write_canteenDelivery(CanteenDelivery canteenDelivery) {
		if (!Objects.deepEquals(canteenDelivery, this.canteenDelivery)) {
			this.$$_hibernate_trackChange("canteenDelivery");
		}
		
		this.canteenDelivery = canteenDelivery;
	}
	
	public HazardousHandling $$_hibernate_read_hazardousHandling() {
		return this.hazardousHandling;
	}
	
	public void $$_hibernate_write_hazardousHandling(HazardousHandling hazardousHandling) {
		if (!Objects.deepEquals(hazardousHandling, this.hazardousHandling)) {
			this.$$_hibernate_trackChange("hazardousHandling");
		}
		
		this.hazardousHandling = hazardousHandling;
	}
	
	public LiquidHandling $$_hibernate_read_liquidHandling() {
		return this.liquidHandling;
	}
	
	public void $$_hibernate_write_liquidHandling(LiquidHandling liquidHandling) {
		if (!Objects.deepEquals(liquidHandling, this.liquidHandling)) {
			this.$$_hibernate_trackChange("liquidHandling");
		}
		
		this.liquidHandling = liquidHandling;
	}
	
	public Dacc $$_hibernate_read_dacc() {
		return this.dacc;
	}
	
	public void $$_hibernate_write_dacc(Dacc dacc) {
		if (!Objects.deepEquals(dacc, this.dacc)) {
			this.$$_hibernate_trackChange("dacc");
		}
		
		this.dacc = dacc;
	}
	
	public DeliveryReattempt $$_hibernate_read_deliveryReattempt() {
		return this.deliveryReattempt;
	}
	
	public void $$_hibernate_write_deliveryReattempt(DeliveryReattempt deliveryReattempt) {
		if (!Objects.deepEquals(deliveryReattempt, this.deliveryReattempt)) {
			this.$$_hibernate_trackChange("deliveryReattempt");
		}
		
		this.deliveryReattempt = deliveryReattempt;
	}
	
	public ODA $$_hibernate_read_oda() {
		return this.oda;
	}
	
	public void $$_hibernate_write_oda(ODA oda) {
		// A null argument over a non-null field is unequal under deepEquals, so clearing oda
		// records "oda" as changed.
		if (!Objects.deepEquals(oda, this.oda)) {
			this.$$_hibernate_trackChange("oda");
		}
		
		this.oda = oda;
	}
	
	public ProcessingCharges $$_hibernate_read_processingCharges() {
		return this.processingCharges;
	}
	
	public void $$_hibernate_write_processingCharges(ProcessingCharges processingCharges) {
		if (!Objects.deepEquals(processingCharges, this.processingCharges)) {
			this.$$_hibernate_trackChange("processingCharges");
		}
		
		this.processingCharges = processingCharges;
	}
	
	public SundayDelivery $$_hibernate_read_sundayDelivery() {
		return this.sundayDelivery;
	}
	
	public void $$_hibernate_write_sundayDelivery(SundayDelivery sundayDelivery) {
		if (!Objects.deepEquals(sundayDelivery, this.sundayDelivery)) {
			this.$$_hibernate_trackChange("sundayDelivery");
		}
		
		this.sundayDelivery = sundayDelivery;
	}
	
	public Set $$_hibernate_read_otherAdjustmentCharges() {
		return this.otherAdjustmentCharges;
	}
	
	public void $$_hibernate_write_otherAdjustmentCharges(Set otherAdjustmentCharges) {
		// Unlike the single-valued writes, there is no comparison here, so replacing the set never
		// records "otherAdjustmentCharges".
		this.otherAdjustmentCharges = otherAdjustmentCharges;
	}
	
	public Set $$_hibernate_read_clientCustomFieldDetails() {
		return this.clientCustomFieldDetails;
	}
	
	public void $$_hibernate_write_clientCustomFieldDetails(Set clientCustomFieldDetails) {
		// Assigned without comparison or tracking, the same as the other set association.
		this.clientCustomFieldDetails = clientCustomFieldDetails;
	}
	
	public RoundOffCharge $$_hibernate_read_roundOffCharge() {
		return this.roundOffCharge;
	}
	
	public void $$_hibernate_write_roundOffCharge(RoundOffCharge roundOffCharge) {
		// Whether two distinct RoundOffCharge objects count as unchanged depends on that class's
		// equals; without an override, only the same reference compares equal.
		if (!Objects.deepEquals(roundOffCharge, this.roundOffCharge)) {
			this.$$_hibernate_trackChange("roundOffCharge");
		}
		
		this.roundOffCharge = roundOffCharge;
	}
	
	public Discount $$_hibernate_read_discount() {
		return this.discount;
	}
	
	public void $$_hibernate_write_discount(Discount discount) {
		if (!Objects.deepEquals(discount, this.discount)) {
			this.$$_hibernate_trackChange("discount");
		}
		
		this.discount = discount;
	}
	
	public Demurrage $$_hibernate_read_demurrage() {
		return this.demurrage;
	}
	
	public void $$_hibernate_write_demurrage(Demurrage demurrage) {
		if (!Objects.deepEquals(demurrage, this.demurrage)) {
			this.$$_hibernate_trackChange("demurrage");
		}
		
		this.demurrage = demurrage;
	}
	
	public OPA $$_hibernate_read_opa() {
		return this.opa;
	}
	
	public void $$_hibernate_write_opa(OPA opa) {
		if (!Objects.deepEquals(opa, this.opa)) {
			this.$$_hibernate_trackChange("opa");
		}
		
		this.opa = opa;
	}
	
	public UnionWaraiMathadiCharge $$_hibernate_read_unionWaraiMathadiCharge() {
		return this.unionWaraiMathadiCharge;
	}
	
	public void $$_hibernate_write_unionWaraiMathadiCharge(UnionWaraiMathadiCharge unionWaraiMathadiCharge) {
		if (!Objects.deepEquals(unionWaraiMathadiCharge, this.unionWaraiMathadiCharge)) {
			this.$$_hibernate_trackChange("unionWaraiMathadiCharge");
		}
		
		this.unionWaraiMathadiCharge = unionWaraiMathadiCharge;
	}
	
	public DedicatedVehicleCharge $$_hibernate_read_dedicatedVehicleCharge() {
		return this.dedicatedVehicleCharge;
	}
	
	public void $$_hibernate_write_dedicatedVehicleCharge(DedicatedVehicleCharge dedicatedVehicleCharge) {
		if (!Objects.deepEquals(dedicatedVehicleCharge, this.dedicatedVehicleCharge)) {
			this.$$_hibernate_trackChange("dedicatedVehicleCharge");
		}
		
		this.dedicatedVehicleCharge = dedicatedVehicleCharge;
	}
	
	public MaterialHandlingEquipmentCharge $$_hibernate_read_materialHandlingEquipmentCharge() {
		return this.materialHandlingEquipmentCharge;
	}
	
	public void $$_hibernate_write_materialHandlingEquipmentCharge(MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge) {
		// Last of the single-valued writes; any new one-to-one field needs its own write method
		// with a matching name literal, or its changes never reach the dirty-attribute list.
		if (!Objects.deepEquals(materialHandlingEquipmentCharge, this.materialHandlingEquipmentCharge)) {
			this.$$_hibernate_trackChange("materialHandlingEquipmentCharge");
		}
		
		this.materialHandlingEquipmentCharge = materialHandlingEquipmentCharge;
	}
}
