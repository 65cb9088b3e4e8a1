/*
 * Persists and loads CodDod records keyed by consignment booking id, maps them to and from
 * CodDodDTO, and works out the charge for an online CodDod payment. computeOnlineCodDodCharge
 * picks the contract's default percentage, minimum and maximum for the request's payment mode. It
 * then hands them, with that mode's exceptional-charge list, to getChargeForPaymentMode, which may
 * override the default by bank name, amount slab or both, using getFromSlab to find the slab. The
 * caller's computeCharge flag decides whether the rounded amount or the chosen percentage comes
 * back. Single reads go through CommonDao, while saves and bulk reads use the repository.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dao.impl.CommonDao;
import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.CodDodOnlineRequestDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO.CodDodExceptionalCharge;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mysql.CodDod;
import com.dortavik.zoom.billing.repository.mysql.CodDodRepository;
import com.dortavik.zoom.billing.service.CodDodService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static com.dortavik.zoom.billing.dto.ContractDetailsDTO.CodDodExceptionalType.BANK_NAME;
import static com.dortavik.zoom.billing.dto.ContractDetailsDTO.CodDodExceptionalType.BOTH;
import static com.dortavik.zoom.billing.dto.ContractDetailsDTO.CodDodExceptionalType.TRANSACTION_AMOUNT;

@Service
public class CodDodServiceImpl implements CodDodService {

    private static final Logger log = LoggerFactory.getLogger(CodDodServiceImpl.class);

    @Autowired
    private CodDodRepository codDodRepository;

    @Autowired
    private CommonDao commonDao;

    @Override
    public CodDod save(CodDod codDod) {
        return codDodRepository.save(codDod);
    }

    @Override
    public CodDod getByCnBookId(Long id) {
        // Single lookups go through the shared consignment-attribute DAO rather than the CodDod
        // repository.
        return commonDao.getConsignmentAttribute(id, CodDod.class);
    }

    @Override
    public CodDodDTO getDtoByCnBookId(Long cnBookId) {
        // A null record yields a null DTO, because convert passes null straight through.
        return convert(getByCnBookId(cnBookId));
    }

    @Override
    public List<CodDod> getByCnotesIn(Collection<Long> cnBookIds) {
        return codDodRepository.findAllByCnBookIdIn(cnBookIds);
    }

    @Override
    public CodDodDTO convert(CodDod codDod) {
        if (codDod == null) {
            return null;
        }

        // Constructor arguments are positional, so their order must match the CodDodDTO
        // constructor; the remaining fields are copied by setter below.
        CodDodDTO codDodDTO = new CodDodDTO(
                codDod.getCodDodFulfilled(),
                codDod.getPercentage(),
                codDod.getOnlineCodDod(),
                codDod.getCodDodOnlinePaymentMode(),
                codDod.getOnlineTransactionAmount(),
                codDod.getOnlineCharge(),
                codDod.getCodDodCharge());

        codDodDTO.setCnBookId(codDod.getCnBookId());
        codDodDTO.setChargeBasis(codDod.getChargeBasis());
        codDodDTO.setChargePerUnit(codDod.getChargePerUnit());
        codDodDTO.setCalculatedCharge(codDod.getCalculatedCharge());
        codDodDTO.setMinimumCharge(codDod.getMinimumCharge());
        codDodDTO.setMaximumCharge(codDod.getMaximumCharge());
        codDodDTO.setTotal(codDod.getTotal());

        return codDodDTO;
    }

    @Override
    public CodDod convert(CodDodDTO codDodDTO) {
        if (codDodDTO == null) {
            return null;
        }

        // The entity constructor takes its arguments in a different order from the DTO one. Total
        // and cnBookId are set afterwards, so dropping those two setters would lose them in the
        // copy.
        CodDod codDod = new CodDod(
                codDodDTO.getChargeBasis(),
                codDodDTO.getChargePerUnit(),
                codDodDTO.getPercentage(),
                codDodDTO.getCodDodFulfilled(),
                codDodDTO.getCalculatedCharge(),
                codDodDTO.getMinimumCharge(),
                codDodDTO.getMaximumCharge(),
                codDodDTO.getOnlineCodDod(),
                codDodDTO.getCodDodOnlinePaymentMode(),
                codDodDTO.getOnlineTransactionAmount(),
                codDodDTO.getOnlineCharge(),
                codDodDTO.getCodDodCharge());

        codDod.setTotal(codDodDTO.getTotal());
        codDod.setCnBookId(codDodDTO.getCnBookId());

        return codDod;
    }

    @Override
    public BigDecimal computeOnlineCodDodCharge(ContractDetailsDTO contractDetailsDTO, CodDodOnlineRequestDTO onlineRequestDTO,
                                                Boolean computeCharge) {
        BigDecimal percent = null;
        BigDecimal max = null;
        BigDecimal min = null;

        // Each supported mode reads its own percentage, minimum and maximum from the contract; any
        // other mode leaves percent null.
        switch (onlineRequestDTO.getPaymentMode()) {
            case CREDIT_CARD:
                percent = contractDetailsDTO.getCodDodCreditCardPercentage();
                min = contractDetailsDTO.getCodDodCreditCardChargeMin();
                max = contractDetailsDTO.getCodDodCreditCardChargeMax();
                break;
            case DEBIT_CARD:
                percent = contractDetailsDTO.getCodDodDebitCardPercentage();
                min = contractDetailsDTO.getCodDodDebitCardChargeMin();
                max = contractDetailsDTO.getCodDodDebitCardChargeMax();
                break;
            case NETBANKING:
                percent = contractDetailsDTO.getCodDodNetbankingPercentage();
                min = contractDetailsDTO.getCodDodNetbankingChargeMin();
                max = contractDetailsDTO.getCodDodNetbankingChargeMax();
                break;
            case NEFT:
                percent = contractDetailsDTO.getCodDodNeftPercentage();
                min = contractDetailsDTO.getCodDodNeftChargeMin();
                max = contractDetailsDTO.getCodDodNeftChargeMax();
                break;
            case RTGS:
                percent = contractDetailsDTO.getCodDodRtgsPercentage();
                min = contractDetailsDTO.getCodDodRtgsChargeMin();
                max = contractDetailsDTO.getCodDodRtgsChargeMax();
                break;
            case IMPS:
                percent = contractDetailsDTO.getCodDodImpsPercentage();
                min = contractDetailsDTO.getCodDodImpsChargeMin();
                max = contractDetailsDTO.getCodDodImpsChargeMax();
                break;
            case UPI:
                percent = contractDetailsDTO.getCodDodUpiPercentage();
                min = contractDetailsDTO.getCodDodUpiChargeMin();
                max = contractDetailsDTO.getCodDodUpiChargeMax();
                break;
            default:
                break;
        }

        // A null percent, from an unsupported mode or a contract with no rate for the mode,
        // returns null without looking at exceptions. The exceptional-charge list is looked up by
        // mode and may be null or empty, in which case the defaults stand.
        return percent == null ? null :
                getChargeForPaymentMode(contractDetailsDTO.getCodDodModeVsExceptionalCharge().get(onlineRequestDTO.getPaymentMode()),
                        onlineRequestDTO, percent, min, max, computeCharge);
    }

    /**
     * Starts from the default rate, then walks every exceptional charge in list order. A matching
     * entry replaces both the percentage and the amount, depending on the rank already held in
     * priority.
     */
    private BigDecimal getChargeForPaymentMode(
            List<CodDodExceptionalCharge> exceptionalCharges,
            CodDodOnlineRequestDTO codDodOnlineRequestDTO,
            BigDecimal defaultChargePercentage,
            BigDecimal defaultMin, BigDecimal defaultMax, Boolean computeCharge) {
        BigDecimal chargePercentage = defaultChargePercentage;
        // The amount is amountPayable × percent / 100, rounded half-up to 2 places. For example,
        // 2500 at 1.5 gives 3750 / 100 = 37.50, which applyMinMaxCriteria then checks against the
        // mode's minimum and maximum.
        BigDecimal chargeAmount = codDodOnlineRequestDTO.getAmountPayable().multiply(defaultChargePercentage).divide(new BigDecimal(100),
                2, BigDecimal.ROUND_HALF_UP);
        chargeAmount = CommonUtils.applyMinMaxCriteria(chargeAmount, defaultMin, defaultMax);
        if (CollectionUtils.isNotEmpty(exceptionalCharges)) {
            // priority records the rank of the last applied override; 0 means only the default is
            // in force.
            int priority = 0;
            for (CodDodExceptionalCharge exceptionalCharge : exceptionalCharges) {
                switch (exceptionalCharge.getExceptionType()) {
                    case BANK_NAME:
                        // A bank-name rule applies only when the request's bank is listed, no rule
                        // of BOTH's rank is yet in force and the rule has a percent; the rule's
                        // own min and max replace the defaults.
                        if (exceptionalCharge.getBankNames().contains(codDodOnlineRequestDTO.getBankName())
                                && priority < BOTH.getPriority() && exceptionalCharge.getChargePercent() != null) {
                            chargePercentage = exceptionalCharge.getChargePercent();
                            chargeAmount = codDodOnlineRequestDTO.getAmountPayable()
                                    .multiply(exceptionalCharge.getChargePercent()).divide(new BigDecimal(100), 2,
                                            BigDecimal.ROUND_HALF_UP);
                            chargeAmount =
                                    CommonUtils.applyMinMaxCriteria(chargeAmount,
                                            exceptionalCharge.getMinCharge(), exceptionalCharge.getMaxCharge());
                            priority = ContractDetailsDTO.CodDodExceptionalType.BANK_NAME.getPriority();
                        }
                        break;
                    case TRANSACTION_AMOUNT:
                        SlabDTO slabDTO = getFromSlab(exceptionalCharge.getSlabDTOS(), codDodOnlineRequestDTO.getAmountPayable());
                        // A slab rule yields to a bank-name or higher-ranked rule already applied;
                        // it uses the slab's value as the percent, bounded by the slab's own min
                        // and max.
                        if (slabDTO != null && priority < BANK_NAME.getPriority()) {
                            chargePercentage = slabDTO.getValue();
                            chargeAmount = codDodOnlineRequestDTO.getAmountPayable().multiply(slabDTO.getValue()).divide(new BigDecimal(100),
                                    2, BigDecimal.ROUND_HALF_UP);
                            chargeAmount = CommonUtils.applyMinMaxCriteria(chargeAmount, slabDTO.getMinimum(), slabDTO.getMaximum());
                            priority = TRANSACTION_AMOUNT.getPriority();
                        }
                        break;
                    case BOTH:
                        // A combined rule needs both the bank match and an amount slab. It is
                        // applied without checking the current priority, so a matching entry later
                        // in the list replaces any earlier override.
                        if (exceptionalCharge.getBankNames().contains(codDodOnlineRequestDTO.getBankName())) {
                            SlabDTO slabDto = getFromSlab(exceptionalCharge.getSlabDTOS(), codDodOnlineRequestDTO.getAmountPayable());
                            if (slabDto != null) {
                                chargePercentage = slabDto.getValue();
                                chargeAmount = codDodOnlineRequestDTO.getAmountPayable().multiply(slabDto.getValue()).divide(new BigDecimal(100),
                                        2, BigDecimal.ROUND_HALF_UP);
                                chargeAmount = CommonUtils.applyMinMaxCriteria(chargeAmount, slabDto.getMinimum(), slabDto.getMaximum());
                                priority = 3;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // computeCharge is unboxed here, so it must not be null; true returns the amount, false
        // the percentage that produced it.
        if (computeCharge) {
            return chargeAmount;
        }
        return chargePercentage;
    }

    /**
     * Returns the first slab whose from–to range contains val, with both ends inclusive. For
     * example, 1000 with slabs 0–1000 and 1000–5000 matches the first. Returns null when none
     * match; slabDTOS must not be null, since it is iterated directly.
     */
    private SlabDTO getFromSlab(List<SlabDTO> slabDTOS, BigDecimal val) {
        for (SlabDTO slabDTO : slabDTOS) {
            if (val.compareTo(slabDTO.getFrom()) > -1 && val.compareTo(slabDTO.getTo()) < 1) {
                return slabDTO;
            }
        }
        return null;
    }
}
