/*
 * Holds one consignment booking as a mutable bean: the inherited ConsignmentBookBaseDTO fields
 * plus one nested object per charge type, address blocks, and lists of adjustments, documents,
 * custom fields and discount details. Lombok generates all accessors, constructors, equality and
 * the string form.
 */
package com.dortavik.zoom.billing.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = true)
public class ConsignmentBookDTO extends ConsignmentBookBaseDTO {

  private AppointmentDeliveryDTO appointmentDeliveryDTO = new AppointmentDeliveryDTO();
  private RetailBillToAddressDTO retailBillToAddressDTO = new RetailBillToAddressDTO();

  private UnionWaraiMathadiChargeDTO unionWaraiMathadiChargeDTO = new UnionWaraiMathadiChargeDTO();
  private DedicatedVehicleChargeDTO dedicatedVehicleChargeDTO = new DedicatedVehicleChargeDTO();
  private MaterialHandlingEquipmentChargeDTO materialHandlingEquipmentChargeDTO = new MaterialHandlingEquipmentChargeDTO();

  private BasicFreightDTO basicFreightDTO = new BasicFreightDTO();
  private CodDodDTO codDodDTO = new CodDodDTO();
  private FodDTO fodDTO = new FodDTO();
  private FovDTO fovDTO = new FovDTO();
  private FuelSurchargeDTO fuelSurchargeDTO = new FuelSurchargeDTO();
  private GreenTaxDTO greenTaxDTO = new GreenTaxDTO();
  private MetroCongestionDTO metroCongestionDTO = new MetroCongestionDTO();
  /**
   * This field and the next share PinCodeVasDTO, so only the field tells the two charges apart.
   */
  private PinCodeVasDTO specialZoneChargeDTO = new PinCodeVasDTO();
  private PinCodeVasDTO hardRegionVayuChargeDTO = new PinCodeVasDTO();
  private InfrastructureDevelopmentChargeDTO infrastructureDevelopmentChargeDTO = new InfrastructureDevelopmentChargeDTO();
  private BusinessDevelopmentSurchargeDTO businessDevelopmentSurchargeDTO = new BusinessDevelopmentSurchargeDTO();
  private HandlingChargesDTO handlingChargesDTO = new HandlingChargesDTO();
  private LiquidHandlingDTO liquidHandlingDTO = new LiquidHandlingDTO();
  private HazardousHandlingDTO hazardousHandlingDTO = new HazardousHandlingDTO();
  private HardCopyPodDTO hardCopyPodDTO = new HardCopyPodDTO();
  private MallDeliveryDTO mallDeliveryDTO = new MallDeliveryDTO();
  private CanteenDeliveryDTO canteenDeliveryDTO = new CanteenDeliveryDTO();
  private OdaDTO odaDTO = new OdaDTO();
  private OpaDTO opaDTO = new OpaDTO();
  private GovernmentCompoundDeliveryDTO governmentCompoundDeliveryDTO = new GovernmentCompoundDeliveryDTO();
  private RailwayDeliveryDTO railwayDeliveryDTO = new RailwayDeliveryDTO();
  private SEZDeliveryDTO sezDeliveryDTO = new SEZDeliveryDTO();
  private HigherFloorDTO higherFloorDTO = new HigherFloorDTO();
  private ProcessingChargesDTO processingChargesDTO = new ProcessingChargesDTO();
  private SundayDeliveryDTO sundayDeliveryDTO = new SundayDeliveryDTO();
  private DeliveryReattemptDTO deliveryReattemptDTO = new DeliveryReattemptDTO();

  private List<OtherAdjustmentChargeDTO> otherAdjustmentChargeDTO = new ArrayList<>();

  private BillingAddressDTO billingAddressDTO = new BillingAddressDTO();
  private BillingAddressDTO mailingAddressDTO = new BillingAddressDTO();

  private List<ConsignmentDocumentDTO> podDocuments = new ArrayList<>();
  private DiscountDTO discountDTO = new DiscountDTO();
  private List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS = new ArrayList<>();
  private List<ConsignmentDiscountDetailsDTO> consignmentDiscountDetails = new ArrayList<>();
  private DaccDTO daccDTO = new DaccDTO();
  private DemurrageDTO demurrageDTO = new DemurrageDTO();
  /**
   * Starts at zero rather than null, so arithmetic on it needs no null check.
   */
  private BigDecimal adjustmentCharges = BigDecimal.ZERO;
}
