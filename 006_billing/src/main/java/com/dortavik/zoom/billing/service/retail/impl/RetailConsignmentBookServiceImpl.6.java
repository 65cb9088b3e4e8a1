package com.dortavik.zoom.billing.service.retail.impl;

import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.AppointmentDelivery;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.CanteenDelivery;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.DedicatedVehicleCharge;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;
import com.dortavik.zoom.billing.entity.mysql.Discount;
import com.dortavik.zoom.billing.entity.mysql.GovernmentCompoundDelivery;
import com.dortavik.zoom.billing.entity.mysql.GreenTax;
import com.dortavik.zoom.billing.entity.mysql.HandlingCharges;
import com.dortavik.zoom.billing.entity.mysql.HazardousHandling;
import com.dortavik.zoom.billing.entity.mysql.HigherFloor;
import com.dortavik.zoom.billing.entity.mysql.LiquidHandling;
import com.dortavik.zoom.billing.entity.mysql.MallDelivery;
import com.dortavik.zoom.billing.entity.mysql.MaterialHandlingEquipmentCharge;
import com.dortavik.zoom.billing.entity.mysql.MetroCongestion;
import com.dortavik.zoom.billing.entity.mysql.ODA;
import com.dortavik.zoom.billing.entity.mysql.OPA;
import com.dortavik.zoom.billing.entity.mysql.RailwayDelivery;
import com.dortavik.zoom.billing.entity.mysql.SEZDelivery;
import com.dortavik.zoom.billing.entity.mysql.SundayDelivery;
import com.dortavik.zoom.billing.entity.mysql.UnionWaraiMathadiCharge;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.CanteenDeliveryService;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.service.DedicatedVehicleChargeService;
import com.dortavik.zoom.billing.service.DeliveryReattemptService;
import com.dortavik.zoom.billing.service.DiscountService;
import com.dortavik.zoom.billing.service.GreenTaxService;
import com.dortavik.zoom.billing.service.HandlingChargesService;
import com.dortavik.zoom.billing.service.HazardousHandlingService;
import com.dortavik.zoom.billing.service.HigherFloorService;
import com.dortavik.zoom.billing.service.LiquidHandlingService;
import com.dortavik.zoom.billing.service.MallDeliveryService;
import com.dortavik.zoom.billing.service.MaterialHandlingEquipmentChargeService;
import com.dortavik.zoom.billing.service.MetroCongestionService;
import com.dortavik.zoom.billing.service.ODAService;
import com.dortavik.zoom.billing.service.OPAService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.SpecialDeliveryService;
import com.dortavik.zoom.billing.service.SundayDeliveryService;
import com.dortavik.zoom.billing.service.UnionWaraiMathadiChargeService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Retail booking service: recalculates charges that depend on one another, applies at most one
 * discount code per CN, and works out the charged weight used for freight.
 */
@Service
public class RetailConsignmentBookServiceImpl implements RetailConsignmentBookService {

    @Autowired
    private PincodeService pincodeService;

    @Autowired
    private AppointmentDeliveryService appointmentDeliveryService;

    @Autowired
    private CodDodService codDodService;

    @Autowired
    private GreenTaxService greenTaxService;

    @Autowired
    private MetroCongestionService metroCongestionService;

    @Autowired
    private LiquidHandlingService liquidHandlingService;

    @Autowired
    private HazardousHandlingService hazardousHandlingService;

    @Autowired
    private HandlingChargesService handlingChargesService;

    @Autowired
    private MallDeliveryService mallDeliveryService;

    @Autowired
    private CanteenDeliveryService canteenDeliveryService;

    @Autowired
    private ODAService odaService;

    @Autowired
    private OPAService opaService;

    @Autowired
    private SundayDeliveryService sundayDeliveryService;

    @Autowired
    private DiscountService discountService;

    @Autowired
    private HigherFloorService higherFloorService;

    @Autowired
    private DeliveryReattemptService deliveryReattemptService;

    @Autowired
    @Qualifier("railwayDelivery")
    private SpecialDeliveryService railwayDeliveryService;

    @Autowired
    @Qualifier("sezDelivery")
    private SpecialDeliveryService sezDeliveryService;

    @Autowired
    @Qualifier("governmentCompoundDelivery")
    private SpecialDeliveryService governmentCompoundDeliveryService;

    @Autowired
    private BDSurchargeService bdSurchargeService;

    @Autowired
    private UnionWaraiMathadiChargeService unionWaraiMathadiChargeService;

    @Autowired
    private DedicatedVehicleChargeService dedicatedVehicleChargeService;

    @Autowired
    private MaterialHandlingEquipmentChargeService materialHandlingEquipmentChargeService;

    /**
     * Dependent charge sub-routine
     *
     * This sub-routine is to be used when one charge's calc method depends upon another one.
     * In this case, we update the charges which are inter-dependent.
     *
     * @return {@code BigDecimal} delta in (dependent total) - (total from IOT)
     */
    private BigDecimal updateDependentCharges(
            ConsignmentBook consignmentBook,
            ConsignmentDTO consignmentDTO,
            ContractDetailsDTO contractDetailsDTO,
            BasicFreightDTO basicFreightDTO,
            RetailConsignmentDTO retailConsignmentDTO) {

        // load charges from db
        // for null objects, setting to default values for the charge
        AppointmentDelivery appointmentDelivery = appointmentDeliveryService
                .getByCnBookId(consignmentBook.getId());

        // appointmentDelivery, codDod, greenTax, handlingCharges, mallDelivery, oda, opa and
        // sundayDelivery get no default, and their totals are read directly below, so each must
        // already exist for this CN book; if one is missing, the subtotal throws a
        // NullPointerException.
        CodDod codDod = codDodService
                .getByCnBookId(consignmentBook.getId());

        GreenTax greenTax = greenTaxService
                .getByCnBookId(consignmentBook.getId());

        // Charges that may be absent get a fresh entity keyed by the book id, so calculate and
        // save below always have an object to work on.
        LiquidHandling liquidHandling = Optional
                .ofNullable(liquidHandlingService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new LiquidHandling(consignmentBook.getId()));

        HazardousHandling hazardousHandling = Optional
                .ofNullable(hazardousHandlingService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new HazardousHandling(consignmentBook.getId()));

        MetroCongestion metroCongestion = metroCongestionService
                .getByCnBookId(consignmentBook.getId());

        // A missing metro record starts at ZERO so it adds nothing to the original subtotal.
        if (metroCongestion == null) {
            metroCongestion = new MetroCongestion();
            metroCongestion.setCnBookId(consignmentBook.getId());
            metroCongestion.setTotal(BigDecimal.ZERO);
        }

        BusinessDevelopmentSurcharge businessDevelopmentSurcharge =
                bdSurchargeService.getByCnBookId(consignmentBook.getId());

        // The original subtotal adds this total without getNonNullValue, so the default must carry
        // ZERO, not null.
        if (businessDevelopmentSurcharge == null) {
            businessDevelopmentSurcharge = new BusinessDevelopmentSurcharge();
            businessDevelopmentSurcharge.setCnBookId(consignmentBook.getId());
            businessDevelopmentSurcharge.setTotal(BigDecimal.ZERO);
        }

        HandlingCharges handlingCharges = handlingChargesService
                .getByCnBookId(consignmentBook.getId());

        MallDelivery mallDelivery = mallDeliveryService
                .getByCnBookId(consignmentBook.getId());

        // The three special delivery beans share the SpecialDeliveryService type and are picked by
        // qualifier. Each cast must match the entity its bean returns, or a ClassCastException is
        // thrown here.
        SEZDelivery sezDelivery = Optional
                .ofNullable((SEZDelivery) sezDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new SEZDelivery(consignmentBook.getId()));

        RailwayDelivery railwayDelivery = Optional
                .ofNullable((RailwayDelivery) railwayDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new RailwayDelivery(consignmentBook.getId()));

        GovernmentCompoundDelivery governmentCompoundDelivery = Optional
                .ofNullable((GovernmentCompoundDelivery) governmentCompoundDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new GovernmentCompoundDelivery(consignmentBook.getId()));

        CanteenDelivery canteenDelivery = Optional
                .ofNullable(canteenDeliveryService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new CanteenDelivery(consignmentBook.getId()));

        HigherFloor higherFloor = Optional
                .ofNullable(higherFloorService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new HigherFloor(consignmentBook.getId()));

        DeliveryReattempt deliveryReattempt = Optional
                .ofNullable(deliveryReattemptService.getByCnBookId(consignmentBook.getId()))
                .orElseGet(() -> new DeliveryReattempt(consignmentBook.getId()));

        ODA oda = odaService.getByCnBookId(consignmentBook.getId());

        OPA opa = opaService.getByCnBookId(consignmentBook.getId());

        SundayDelivery sundayDelivery = sundayDeliveryService
                .getByCnBookId(consignmentBook.getId());

        UnionWaraiMathadiCharge unionWaraiMathadiCharge = unionWaraiMathadiChargeService.getByCnBookId(consignmentBook.getId());
        if (unionWaraiMathadiCharge == null) {
            unionWaraiMathadiCharge = new UnionWaraiMathadiCharge();
        }

        DedicatedVehicleCharge dedicatedVehicleCharge = dedicatedVehicleChargeService.getByCnBookId(consignmentBook.getId());
        if (dedicatedVehicleCharge == null) {
            dedicatedVehicleCharge = new DedicatedVehicleCharge();
        }

        MaterialHandlingEquipmentCharge materialHandlingEquipmentCharge = materialHandlingEquipmentChargeService.getByCnBookId(consignmentBook.getId());
        if (materialHandlingEquipmentCharge == null) {
            materialHandlingEquipmentCharge = new MaterialHandlingEquipmentCharge();
        }

        // dependent subtotal from IOT (before recalculations)
        BigDecimal originalCharge = appointmentDelivery.getTotal()
                .add(codDod.getTotal())
                .add(greenTax.getTotal())
                .add(getNonNullValue(sezDelivery.getTotal()))
                .add(getNonNullValue(railwayDelivery.getTotal()))
                .add(getNonNullValue(governmentCompoundDelivery.getTotal()))
                .add(getNonNullValue(higherFloor.getTotal()))
                .add(getNonNullValue(deliveryReattempt.getTotal()))
                .add(getNonNullValue(liquidHandling.getTotal()))
                .add(getNonNullValue(hazardousHandling.getTotal()))
                .add(handlingCharges.getTotal())
                .add(mallDelivery.getTotal())
                .add(getNonNullValue(metroCongestion.getTotal()))
                .add(oda.getTotal())
                .add(getNonNullValue(opa.getTotal()))
                .add(getNonNullValue(canteenDelivery.getTotal()))
                .add(businessDevelopmentSurcharge.getTotal())
                .add(sundayDelivery.getTotal())
                .add(CommonUtils.getChargeTotalOrZero(unionWaraiMathadiCharge))
                .add(CommonUtils.getChargeTotalOrZero(dedicatedVehicleCharge))
                .add(CommonUtils.getChargeTotalOrZero(materialHandlingEquipmentCharge));

        // Calculate (these charges can depend on one another)
        appointmentDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // Each calculate call recomputes its charge's total in place, and the return value
        // compares those totals with originalCharge. originalCharge therefore has to be summed
        // before this block; moving it after would make the delta always zero.
        codDod.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        greenTax.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // Metro congestion applicability is decided by the destination pincode only.
        Boolean isMetroApplicable = pincodeService.metroCongestionApplicability(consignmentDTO.getToPincode());
        metroCongestion.calculate(consignmentDTO,contractDetailsDTO,basicFreightDTO,isMetroApplicable);
        liquidHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        hazardousHandling.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        handlingCharges.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        // BD surcharge applicability for retail comes from the client's GSTIN and PAN on the
        // retail consignment.
        Boolean isBdSurchargeApplicable = bdSurchargeService.isApplicableForRetail(retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getClientPan());
        businessDevelopmentSurcharge.calculate(contractDetailsDTO, basicFreightDTO,isBdSurchargeApplicable);
        mallDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        sezDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        railwayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        governmentCompoundDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        higherFloor.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        deliveryReattempt.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        canteenDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        oda.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        opa.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        sundayDelivery.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        unionWaraiMathadiCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        dedicatedVehicleCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);
        materialHandlingEquipmentCharge.calculate(consignmentDTO, contractDetailsDTO, basicFreightDTO);

        // Save charges into DB
        appointmentDeliveryService.save(appointmentDelivery);
        codDodService.save(codDod);
        bdSurchargeService.save(businessDevelopmentSurcharge);
        greenTaxService.save(greenTax);
        metroCongestionService.save(metroCongestion);
        liquidHandlingService.save(liquidHandling);
        hazardousHandlingService.save(hazardousHandling);
        handlingChargesService.save(handlingCharges);
        mallDeliveryService.save(mallDelivery);
        railwayDeliveryService.save(railwayDelivery);
        sezDeliveryService.save(sezDelivery);
        governmentCompoundDeliveryService.save(governmentCompoundDelivery);
        higherFloorService.save(higherFloor);
        canteenDeliveryService.save(canteenDelivery);
        odaService.save(oda);
        opaService.save(opa);
        deliveryReattemptService.save(deliveryReattempt);

        sundayDeliveryService.save(sundayDelivery);
        unionWaraiMathadiChargeService.save(unionWaraiMathadiCharge);
        dedicatedVehicleChargeService.save(dedicatedVehicleCharge);
        // The return below adds every recalculated total and subtracts originalCharge once. The
        // subtraction sits mid-chain, but order does not change the sum. Example: 100 before and
        // 130 after returns 30; if charges fall to 90, it returns -10.
        materialHandlingEquipmentChargeService.save(materialHandlingEquipmentCharge);

        // return dependent subtotal after recalculations - original one
        return appointmentDelivery.getTotal()
                .add(codDod.getTotal())
                .add(greenTax.getTotal())
                .add(handlingCharges.getTotal())
                .add(mallDelivery.getTotal())
                .add(oda.getTotal())
                .add(getNonNullValue(opa.getTotal()))
                .add(sundayDelivery.getTotal())
                .subtract(originalCharge) // delta
                .add(getNonNullValue(metroCongestion.getTotal()))
                .add(getNonNullValue(canteenDelivery.getTotal()))
                .add(getNonNullValue(sezDelivery.getTotal()))
                .add(getNonNullValue(railwayDelivery.getTotal()))
                .add(getNonNullValue(governmentCompoundDelivery.getTotal()))
                .add(getNonNullValue(higherFloor.getTotal()))
                .add(getNonNullValue(liquidHandling.getTotal()))
                .add(getNonNullValue(hazardousHandling.getTotal()))
                .add(getNonNullValue(deliveryReattempt.getTotal()))
                .add(getNonNullValue(businessDevelopmentSurcharge.getTotal()))
                .add(CommonUtils.getChargeTotalOrZero(unionWaraiMathadiCharge))
                .add(CommonUtils.getChargeTotalOrZero(dedicatedVehicleCharge))
                .add(CommonUtils.getChargeTotalOrZero(materialHandlingEquipmentCharge));
    }

    /**
     * Retail routine to calculate discount by using the mysql discount service
     * and deduct it from the consignment book total.
     */
    private void applyAndCalculateDiscount(
            ConsignmentBook consignmentBook,
            RetailChargesDTO retailChargesDTO,
            DiscountInfoDTO discountInfoDTO,
            ConsignmentBookDTO cnBookDTO,
            String cnConsignorCode,
            boolean isCnUpdate) {
        // load discount object from DB
        Discount discount = discountService.getByCnBookId(consignmentBook.getId());

        // there should be ONLY one discount code applied per CN for updates
        if (isCnUpdate && (discount != null)) {
            if (discountInfoDTO == null) {
                // not able to remove discount from CN after first application
                throw new ZoomBillingException("Discount code cannot be changed from ["
                    + discount.getCode() +  "] to [null] during CN update.");
            }

            // The match is exact String.equals, so a code that differs only in case is rejected. A
            // stored discount must have a non-null code here.
            if (!discount.getCode().equals(discountInfoDTO.getCode())) {
                throw new ZoomBillingException("Discount code cannot be changed from ["
                    + discount.getCode() + "] to [" + discountInfoDTO.getCode() + "] during CN update.");
            }
        }

        // check if discount info is present
        if (discountInfoDTO == null) {
            // set total amount before and after discount to the same, discounted amount to zero, return
            retailChargesDTO.setTotalAmountWithoutDiscount(consignmentBook.getTotalCharges()
                    .setScale(4, RoundingMode.HALF_UP));
            // On the no-discount path the amounts before and after discount are equal. The
            // discount amount is plain ZERO, while the totals are scaled to 4 places (HALF_UP:
            // 1234.56785 becomes 1234.5679).
            retailChargesDTO.setDiscountAmount(BigDecimal.ZERO);

            retailChargesDTO.setTotalAmountWithDiscount(consignmentBook.getTotalCharges()
                    .setScale(4, RoundingMode.HALF_UP));
            // totalAmount always mirrors totalAmountWithDiscount, on this path and at the end of
            // the method.
            retailChargesDTO.setTotalAmount(retailChargesDTO.getTotalAmountWithDiscount()
                    .setScale(4, RoundingMode.HALF_UP));

            return;
        }

        // total amount before discount
        retailChargesDTO.setTotalAmountWithoutDiscount(consignmentBook.getTotalCharges()
                .setScale(4, RoundingMode.HALF_UP));

        // validate new discounts
        if (!isCnUpdate) {
            // Usage and consignor checks run only when the CN is first booked; on an update, only
            // the code-match checks above apply.
            validateDiscountUsage(discountInfoDTO, true);
            validateConsignorCode(discountInfoDTO, cnConsignorCode);
        }

        // if discount does not exist even though discount info was provided in CN details
        if (discount == null) {
            // create a new discount for this CN
            discount = new Discount();
            // A new discount carries only the book id at this point; calculate fills in the rest.
            discount.setCnBookId(consignmentBook.getId());
        }

        // Calculate discount (calc method is used for new discounts and existing discounts)
        discount.calculate(retailChargesDTO, discountInfoDTO, cnBookDTO.getCreationTimestamp());

	    /*
		    Save and deduct
		 */
        if (discount.getTotal() != null) {
            // Only a discount whose calculate leaves a non-null total is saved and deducted.
            // Otherwise the book total stays unchanged and the discount amount below is reported
            // as zero. The deduction works on the book's current total, so calling this method
            // twice on the same book deducts twice. Example: total 1000 and discount 150 give 1000
            // without discount and 850 with it.
            discountService.save(discount); // save THIS new/updated discount charge into DB
            // modify total to reflect discount
            consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().subtract(discount.getTotal()));
        }

        // set discount details into retail charges dto
        retailChargesDTO.setDiscountCode(discountInfoDTO.getCode());
        // The code, criteria, type, value and floor amount reported back come from the incoming
        // discount info, not from the stored Discount.
        retailChargesDTO.setDiscountCriteria(discountInfoDTO.getCriteria());
        retailChargesDTO.setDiscountType(discountInfoDTO.getType());
        retailChargesDTO.setDiscountValue(discountInfoDTO.getValue());
        retailChargesDTO.setDiscountFloorAmount(discountInfoDTO.getFloorAmount());

        // set discounted amount to the discount total (zero if none)
        retailChargesDTO.setDiscountAmount(getNonNullValue(discount.getTotal()).setScale(4, RoundingMode.HALF_UP));
        // Remarks come from the Discount entity as set by calculate.
        retailChargesDTO.setDiscountRemarks(discount.getRemarks());

        // set total amount after discount
        retailChargesDTO.setTotalAmountWithDiscount(consignmentBook.getTotalCharges()
                .setScale(4, RoundingMode.HALF_UP));

        // total amount is same as discounted total
        retailChargesDTO.setTotalAmount(retailChargesDTO.getTotalAmountWithDiscount()
                .setScale(4, RoundingMode.HALF_UP));
    }

    /**
     * Compares the minimum charged weight, the cft-based weight (cft * volume) and the actual weight
     * from retailConsignmentDTO, and returns the max for freight calculations.
     *
     * @return finalChargedWeight
     */
    private BigDecimal getMicroMarketFinalChargedWeight(BigDecimal minimumChargedWeight,
                                                        RetailConsignmentDTO retailConsignmentDTO,
                                                        ContractDetailsDTO contractDetailsDTO) {
        // A null minimum counts as zero. Cft, volume and actual weight must be non-null. Example:
        // minimum 20, cft 6 × volume 5 = 30, actual 25, so 30 is used.
        BigDecimal chargedWeight = getMax(
                minimumChargedWeight != null ? minimumChargedWeight : BigDecimal.ZERO,
                retailConsignmentDTO.getCft().multiply(retailConsignmentDTO.getVolume()),
                retailConsignmentDTO.getActualWeight()
        );

        // we do round off the charged weight to round off factors if present on the contract
        if (contractDetailsDTO.getRoundingFactor() != null) {
            // Rounding is applied only to the winning weight and only when the contract defines a
            // rounding factor; otherwise the maximum is returned as is.
            chargedWeight = CommonUtils.roundOff(chargedWeight, contractDetailsDTO.getRoundingFactor());
        }

        return chargedWeight;
    }
}
