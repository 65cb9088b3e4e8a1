/*
 * Keeps one row of franchise GST amounts (CGST, SGST, IGST, UGST, total and a percentage) for each
 * consignment book, and reports every change as a payload of before and after amounts. upsert
 * recomputes a book's amounts from its total charges. Billed books keep the component split
 * already stored or read from the invoice service. Unbilled books take rates from the meta store,
 * after setClientAddressHashForFranchise resolves the client address and writes its encoded key
 * onto the book. reconcileGst compares the summed stored amounts of several books with one
 * invoice's GST and, on any mismatch, spreads the invoice's component ratios over each book's
 * charges; delete zeroes a row but keeps it.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.enums.AddressType;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.dto.FranchiseConsignmentGstPayload;
import com.dortavik.zoom.billing.dto.FranchiseGstDTO;
import com.dortavik.zoom.billing.dto.GstApplicabilityDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FranchiseGstDeduction;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.FranchiseGstDeductionRepository;
import com.dortavik.zoom.billing.service.FranchiseGstService;
import com.dortavik.zoom.billing.service.StateCacheService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service that holds only injected collaborators and configuration; all working state is in
 * the deduction rows and in the ConsignmentBook objects passed in, which
 * setClientAddressHashForFranchise modifies.
 */
@Service
public class FranchiseGstServiceImpl implements FranchiseGstService {

    private static final Logger log = LoggerFactory.getLogger(FranchiseGstServiceImpl.class);

    @Autowired
    private FranchiseGstDeductionRepository franchiseGstDeductionRepository;

    @Autowired
    private CmsServiceClient cmsServiceClient;

    @Autowired
    private MetaStoreClient metaStoreClient;

    @Autowired
    private InvoiceServiceClient invoiceServiceClient;

    @Autowired
    private StateCacheService stateCacheService;

    /**
     * Salt used both when EncryptionUtils.hexEncode writes an address key onto a book and when
     * hexDecodeAsString reads a supplied key back in getAddressPairHash.
     */
    @Value("${invoice.encryption.salt}")
    private String encryptionSalt;

    /**
     * Books in either status count as billed: upsert derives their rates from existing amounts
     * instead of the meta store, and setClientAddressHashForFranchise leaves their address key
     * untouched and returns null.
     */
    private static Set<CnBookStatus> BILLED_STATUS = Sets.newHashSet(CnBookStatus.BILLED, CnBookStatus.BILLING_IN_PROGRESS);

    /**
     * upsert and delete treat a null result as meaning the book has no deduction row yet.
     */
    @Override
    public FranchiseGstDeduction getFranchiseDeduction(Long cnBookId) {
        return franchiseGstDeductionRepository.findByCnBookId(cnBookId);
    }

    @Override
    public FranchiseGstDeduction save(FranchiseGstDeduction franchiseGstDeduction) {
        return franchiseGstDeductionRepository.save(franchiseGstDeduction);
    }

    @Override
    @Transactional
    public FranchiseConsignmentGstPayload upsert(
            ConsignmentBook consignmentBook, GstDetailsDTO calculatedGstDetailsDTO) {
        FranchiseGstDeduction franchiseGstDeduction = getFranchiseDeduction(consignmentBook.getId());
        if (franchiseGstDeduction == null) {
            // With no row yet, a billed book starts from the invoice service's GST for it, so the
            // payload's from amounts are what was invoiced; an unbilled book starts from zeros.
            if (BILLED_STATUS.contains(consignmentBook.getCnBookStatus())) {
                Response<FranchiseGstDTO> gstResponse =
                        invoiceServiceClient.getInvoiceGstDetails(consignmentBook.getId(), true);
                if (gstResponse == null || gstResponse.getResponse() == null) {
                    throw new ZoomBillingException("Invalid invoice request for cn book " + consignmentBook.getCnote());
                }
                FranchiseGstDTO invoiceGst = gstResponse.getResponse();
                // The percentage is the summed tax over the invoice total, divided to two places
                // and then scaled by 100: CGST 9 and SGST 9 on a total of 100 give 18/100 = 0.18,
                // stored as 18.00. A zero invoice total makes the division throw
                // ArithmeticException.
                BigDecimal invoiceGstFactor = invoiceGst.getCgst().add(invoiceGst.getIgst())
                        .add(invoiceGst.getSgst()).add(invoiceGst.getUgst());
                BigDecimal invoiceGstPercent =
                        invoiceGstFactor.divide(invoiceGst.getTotal(), 2, RoundingMode.HALF_UP)
                                .multiply(new BigDecimal(100));
                franchiseGstDeduction = FranchiseGstDeduction.builder()
                        .percentage(invoiceGstPercent)
                        .total(invoiceGst.getTotal())
                        .cgst(invoiceGst.getCgst())
                        .ugst(invoiceGst.getUgst())
                        .sgst(invoiceGst.getSgst())
                        .igst(invoiceGst.getIgst())
                        .cnBookId(consignmentBook.getId())
                        .build();
            } else {
                franchiseGstDeduction = FranchiseGstDeduction.builder()
                        .percentage(BigDecimal.ZERO)
                        .total(BigDecimal.ZERO)
                        .cgst(BigDecimal.ZERO)
                        .ugst(BigDecimal.ZERO)
                        .sgst(BigDecimal.ZERO)
                        .igst(BigDecimal.ZERO)
                        .cnBookId(consignmentBook.getId())
                        .build();
            }
        }
        // The from amounts are read before any setter runs, so the returned payload carries the
        // row's previous values, or the invoice or zero start values for a new row.
        BigDecimal gstPercentage = franchiseGstDeduction.getPercentage();
        BigDecimal igstFrom = franchiseGstDeduction.getIgst();
        BigDecimal ugstFrom = franchiseGstDeduction.getUgst();
        BigDecimal cgstFrom = franchiseGstDeduction.getCgst();
        BigDecimal sgstFrom = franchiseGstDeduction.getSgst();
        // Use the same GST% ratio

        BigDecimal igstPercentageTo;
        BigDecimal ugstPercentageTo;
        BigDecimal cgstPercentageTo;
        BigDecimal sgstPercentageTo;

        // For billed books each component becomes a rate: its share of the summed tax (two
        // places), times the stored percentage, divided by 100. With CGST 9, SGST 9 and percentage
        // 18, the share is 0.50, 0.50 × 18 = 9.00, and 9.00 / 100 = 0.09, while IGST and UGST give
        // 0. If the summed tax is 0, all four rates are 0. gstPercentage keeps the stored value.
        if (BILLED_STATUS.contains(consignmentBook.getCnBookStatus())) {
            BigDecimal total = igstFrom.add(ugstFrom).add(cgstFrom).add(sgstFrom);
            igstPercentageTo = getGstPercentage(total, igstFrom, franchiseGstDeduction.getPercentage())
                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            ugstPercentageTo = getGstPercentage(total, ugstFrom, franchiseGstDeduction.getPercentage())
                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            cgstPercentageTo = getGstPercentage(total, cgstFrom, franchiseGstDeduction.getPercentage())
                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            sgstPercentageTo = getGstPercentage(total, sgstFrom, franchiseGstDeduction.getPercentage())
                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        } else {
            GstDetailsDTO gstDetailsDTO;
            // This branch runs only for unbilled books, so the billed-book null return of
            // setClientAddressHashForFranchise cannot occur here. The book's current address key
            // is passed on, so a key already on the book is decoded and reused.
            if (calculatedGstDetailsDTO == null) {
                //look for address tag to determine gst applicability
                gstDetailsDTO = setClientAddressHashForFranchise(consignmentBook, consignmentBook.getClientAddressHash());
            } else {
                gstDetailsDTO = calculatedGstDetailsDTO;
            }
            // If this gst was not billed, we use whatever we found from the latest gst
            igstPercentageTo = getNonNull(gstDetailsDTO.getIgst());
            ugstPercentageTo = getNonNull(gstDetailsDTO.getUgst());
            cgstPercentageTo = getNonNull(gstDetailsDTO.getCgst());
            sgstPercentageTo = getNonNull(gstDetailsDTO.getSgst());
            gstPercentage = igstPercentageTo.add(ugstPercentageTo).add(cgstPercentageTo).add(sgstPercentageTo)
                    .multiply(new BigDecimal(100));
        }


        // Each amount is rate × the book's current total charges at scale 2, HALF_UP, for example
        // 0.09 × 250.00 = 22.50. The total is the sum of the four rounded amounts, so it always
        // matches them exactly.
        BigDecimal currentCgstAmount = getGstAmount(consignmentBook.getTotalCharges(), cgstPercentageTo);
        BigDecimal currentUgstAmount = getGstAmount(consignmentBook.getTotalCharges(), ugstPercentageTo);
        BigDecimal currentSgstAmount = getGstAmount(consignmentBook.getTotalCharges(), sgstPercentageTo);

        BigDecimal currentIgstAmount = getGstAmount(consignmentBook.getTotalCharges(), igstPercentageTo);

        BigDecimal gstAmount = currentCgstAmount.add(currentUgstAmount)
                .add(currentSgstAmount).add(currentIgstAmount);

        // Push the new amounts
        franchiseGstDeduction.setPercentage(gstPercentage);
        // The row takes the new amounts before saving, while the from values captured above stay
        // as they were for the payload.
        franchiseGstDeduction.setTotal(gstAmount);
        franchiseGstDeduction.setCgst(currentCgstAmount);
        franchiseGstDeduction.setUgst(currentUgstAmount);
        franchiseGstDeduction.setSgst(currentSgstAmount);
        franchiseGstDeduction.setIgst(currentIgstAmount);
        save(franchiseGstDeduction);
        // Arguments follow createGstPayload's order: cgst, igst, sgst, ugst, first for the from
        // amounts and then for the to amounts.
        return createGstPayload(cgstFrom, igstFrom, sgstFrom, ugstFrom, currentCgstAmount, currentIgstAmount,
                currentSgstAmount, currentUgstAmount, consignmentBook.getId());
    }

    @Override
    @Transactional
    public GstDetailsDTO setClientAddressHashForFranchise(ConsignmentBook consignmentBook, String clientAddressHash) {
        // A billed book keeps whatever address key it already has, and callers get no rates back.
        if (BILLED_STATUS.contains(consignmentBook.getCnBookStatus())) {
            log.info("CN {} is already billed. Not tagging address", consignmentBook.getCnote());
            return null;
        }
        // Applicability is looked up by client code and the service type's enum name; a null
        // response or body selects the primary-address path below.
        Response<GstApplicabilityDTO> gstApplicabilityResponse =
                invoiceServiceClient.getGstApplicability(consignmentBook.getClientCode(),
                        consignmentBook.getServiceType().name());

        StateDTO dortavikStateDetails;
        StateDTO clientStateDetails;
        ClientDTO.ClientAddressDTO clientAddressDTO;
        // With no applicability response, the client's primary address is used and its state is
        // taken as the client state. The origin state ISO code is used as the dortavik state.
        if (gstApplicabilityResponse == null || gstApplicabilityResponse.getResponse() == null) {
            //look for primary address
            Pair<String, ClientDTO.ClientAddressDTO> pair = getPrimaryAddress(consignmentBook);
            dortavikStateDetails = stateCacheService.getStateDetailsByStateIsoCode(consignmentBook.getFromStateIsoCode());
            clientStateDetails = stateCacheService.getStateDetailsByStateIsoCode(pair.getSecond().getState());
            // The clientAddressHash argument is not used on this path; the book always gets the
            // primary address key.
            setClientAddressHash(consignmentBook, pair.getFirst());
            clientAddressDTO = pair.getSecond();
        } else {
            //look for applicable address
            GstApplicabilityDTO gstApplicabilityDTO = gstApplicabilityResponse.getResponse();
            // Both ISO codes come from CommonUtils.getState, given the applicability flag, the
            // state and the book, and are resolved through the state cache.
            dortavikStateDetails = stateCacheService.getStateDetailsByStateIsoCode(CommonUtils
                    .getState(gstApplicabilityDTO.getDortavikGstApplicability(),
                            gstApplicabilityDTO.getDortavikState(),
                            consignmentBook));
            clientStateDetails = stateCacheService.getStateDetailsByStateIsoCode(CommonUtils
                    .getState(gstApplicabilityDTO.getGstApplicability(),
                            gstApplicabilityDTO.getState(),
                            consignmentBook));
            Pair<String, ClientDTO.ClientAddressDTO> pair;
            // Without a supplied key, the client's billing addresses in the client state are
            // fetched, falling back to the primary address when CMS returns none. A supplied key
            // is decoded and looked up instead, and a failed lookup throws.
            if (StringUtils.isBlank(clientAddressHash)) {
                Response<Map<String, ClientDTO.ClientAddressDTO>> mapResponse =
                        cmsServiceClient.getAddressHash(consignmentBook.getClientCode(), clientStateDetails.getIsoCode(),
                                AddressType.BILLING);
                if (mapResponse == null || MapUtils.isEmpty(mapResponse.getResponse())) {
                    //look for primary address
                    pair = getPrimaryAddress(consignmentBook);

                } else {
                    // Only the first key the map's iterator yields is used, so with several
                    // billing addresses in one state the choice follows the returned map's order.
                    pair = getAddressPair(mapResponse.getResponse());
                }
            } else {
                pair = getAddressPairHash(clientAddressHash);
            }
            // The key is encoded again and written onto the book, even when it came from the
            // supplied key; the book is modified here but not saved.
            setClientAddressHash(consignmentBook, pair.getFirst());
            clientAddressDTO = pair.getSecond();
        }
        // State names, not ISO codes, are sent to the meta store together with the chosen address.
        return getGstDetailsFromMeta(dortavikStateDetails.getName(), clientStateDetails.getName(), clientAddressDTO);
    }

    /**
     * Asks the meta store for the rates between the two states for this address's GSTIN, PAN and
     * GST percentage, sending a missing percentage as zero, and returns the response body.
     */
    private GstDetailsDTO getGstDetailsFromMeta(String dortavikState, String clientState,
                                                ClientDTO.ClientAddressDTO clientAddressDTO) {
        BigDecimal gstPercentage = Optional.ofNullable(clientAddressDTO.getGstPercentage()).orElse(BigDecimal.ZERO);
        return metaStoreClient
                .getGstDetailsForState(dortavikState, clientState, clientAddressDTO.getGstin(),
                        clientAddressDTO.getPan(), gstPercentage).getResponse();
    }

    @Override
    @Transactional
    public List<FranchiseConsignmentGstPayload> reconcileGst(List<ConsignmentBook> consignmentBooks,
                                                             FranchiseGstDTO franchiseGstDTO) {

        // An empty or null list returns a new empty list without reading or saving anything.
        if (CollectionUtils.isEmpty(consignmentBooks)) {
            return new ArrayList<>(0);
        }

        List<Long> cnBookIds = consignmentBooks.stream().map(ConsignmentBook::getId).collect(Collectors.toList());
        List<FranchiseGstDeduction> franchiseGstDeductions =
                franchiseGstDeductionRepository.findAllByCnBookIdIn(cnBookIds);
        // A single book with no row is seeded with the invoice amounts unchanged, and an empty
        // list is returned, so no before/after change is reported for it.
        if (consignmentBooks.size() == 1 && CollectionUtils.isEmpty(franchiseGstDeductions)) {
            BigDecimal invoiceGstFactor = franchiseGstDTO.getCgst().add(franchiseGstDTO.getIgst())
                    .add(franchiseGstDTO.getSgst()).add(franchiseGstDTO.getUgst());
            BigDecimal invoiceGstPercent =
                    invoiceGstFactor.divide(franchiseGstDTO.getTotal(), 2, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal(100));
            FranchiseGstDeduction franchiseGstDeduction = FranchiseGstDeduction.builder()
                    .percentage(invoiceGstPercent)
                    .total(franchiseGstDTO.getTotal())
                    .cgst(franchiseGstDTO.getCgst())
                    .ugst(franchiseGstDTO.getUgst())
                    .sgst(franchiseGstDTO.getSgst())
                    .igst(franchiseGstDTO.getIgst())
                    .cnBookId(consignmentBooks.get(0).getId())
                    .build();
            franchiseGstDeductionRepository.save(franchiseGstDeduction);
            return new ArrayList<>(0);
        }
        // The sums cover only books that already have rows. Comparisons use compareTo, so 18.0 and
        // 18.00 count as equal.
        BigDecimal totalCnsCgst = franchiseGstDeductions.stream().map(FranchiseGstDeduction::getCgst)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalCnsSgst = franchiseGstDeductions.stream().map(FranchiseGstDeduction::getSgst)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalCnsIgst = franchiseGstDeductions.stream().map(FranchiseGstDeduction::getIgst)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalCnsUgst = franchiseGstDeductions.stream().map(FranchiseGstDeduction::getUgst)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalCnsGst = franchiseGstDeductions.stream().map(FranchiseGstDeduction::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Rows are rewritten only when at least one of the five totals differs from the invoice.
        if (franchiseGstDTO.getTotal().compareTo(totalCnsGst) == 0 && totalCnsCgst.compareTo(franchiseGstDTO.getCgst()) == 0
                && totalCnsUgst.compareTo(franchiseGstDTO.getUgst()) == 0 && totalCnsSgst.compareTo(franchiseGstDTO.getSgst()) == 0
                && totalCnsIgst.compareTo(franchiseGstDTO.getIgst()) == 0) {
            log.info("Nothing to balance for invoice number {}", franchiseGstDTO.getInvoiceNumber());
            return new ArrayList<>(0);
        } else {
            // Collectors.toMap throws IllegalStateException if two rows share a cnBookId.
            return upsertForRecon(consignmentBooks, franchiseGstDeductions.stream().collect(
                    Collectors.toMap(FranchiseGstDeduction::getCnBookId, Function.identity())), franchiseGstDTO);
        }

    }

    /**
     * Rewrites every given book's row from the invoice's component ratios and returns one payload
     * per book, in input order, with old and new amounts.
     */
    private List<FranchiseConsignmentGstPayload> upsertForRecon(List<ConsignmentBook> consignmentBooks,
                                                                Map<Long, FranchiseGstDeduction> deductionMap,
                                                                FranchiseGstDTO invoiceGst) {
        List<FranchiseGstDeduction> updatedList = new ArrayList<>(0);
        List<FranchiseConsignmentGstPayload> franchiseConsignmentGstPayloads = new ArrayList<>(0);
        BigDecimal invoiceGstFactor = invoiceGst.getCgst().add(invoiceGst.getIgst())
                .add(invoiceGst.getSgst()).add(invoiceGst.getUgst());
        BigDecimal invoiceGstPercent =
                invoiceGstFactor.divide(invoiceGst.getTotal(), 2, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(100));
        // Each ratio is component over invoice total, kept to two places: CGST 45 and SGST 45 on a
        // total of 500 give 0.09 each, and invoiceGstPercent is 90/500 = 0.18 × 100 = 18.00. A
        // zero total throws ArithmeticException.
        BigDecimal cgstPercent = invoiceGst.getCgst().divide(invoiceGst.getTotal(), 2, RoundingMode.HALF_UP);
        BigDecimal sgstPercent = invoiceGst.getSgst().divide(invoiceGst.getTotal(), 2, RoundingMode.HALF_UP);
        BigDecimal igstPercent = invoiceGst.getIgst().divide(invoiceGst.getTotal(), 2, RoundingMode.HALF_UP);
        BigDecimal ugstPercent = invoiceGst.getUgst().divide(invoiceGst.getTotal(), 2, RoundingMode.HALF_UP);
        // These zeros are always replaced inside the loop, since each book sets its own from
        // values.
        BigDecimal cgstFrom = BigDecimal.ZERO;
        BigDecimal sgstFrom = BigDecimal.ZERO;
        BigDecimal igstFrom = BigDecimal.ZERO;
        BigDecimal ugstFrom = BigDecimal.ZERO;
        for (ConsignmentBook consignmentBook : consignmentBooks) {
            FranchiseGstDeduction franchiseGstDeduction;
            // A book without a row gets a fresh deduction with only cnBookId set and reports zeros
            // as its from amounts.
            if (!deductionMap.containsKey(consignmentBook.getId())) {
                franchiseGstDeduction = FranchiseGstDeduction.builder().cnBookId(consignmentBook.getId()).build();
                cgstFrom = BigDecimal.ZERO;
                sgstFrom = BigDecimal.ZERO;
                igstFrom = BigDecimal.ZERO;
                ugstFrom = BigDecimal.ZERO;
            } else {
                franchiseGstDeduction = deductionMap.get(consignmentBook.getId());
                cgstFrom = franchiseGstDeduction.getCgst();
                sgstFrom = franchiseGstDeduction.getSgst();
                igstFrom = franchiseGstDeduction.getIgst();
                ugstFrom = franchiseGstDeduction.getUgst();
            }
            // Amounts are ratio × the book's total charges at two places: with ratios 0.09, a book
            // charging 200.00 gets CGST 18.00 and SGST 18.00, a total of 36.00, and the
            // invoice-wide percentage 18.00.
            franchiseGstDeduction.setCgst(getGstAmount(consignmentBook.getTotalCharges(), cgstPercent));
            franchiseGstDeduction.setSgst(getGstAmount(consignmentBook.getTotalCharges(), sgstPercent));
            franchiseGstDeduction.setIgst(getGstAmount(consignmentBook.getTotalCharges(), igstPercent));
            franchiseGstDeduction.setUgst(getGstAmount(consignmentBook.getTotalCharges(), ugstPercent));
            franchiseGstDeduction.setTotal(franchiseGstDeduction.getCgst().add(franchiseGstDeduction.getIgst())
                    .add(franchiseGstDeduction.getSgst()).add(franchiseGstDeduction.getUgst()));
            franchiseGstDeduction.setPercentage(invoiceGstPercent);
            updatedList.add(franchiseGstDeduction);
            franchiseConsignmentGstPayloads.add(createGstPayload(cgstFrom, igstFrom, sgstFrom, ugstFrom,
                    franchiseGstDeduction.getCgst(),
                    franchiseGstDeduction.getIgst(), franchiseGstDeduction.getSgst(), franchiseGstDeduction.getUgst(),
                    consignmentBook.getId())
            );
        }
        // New and changed rows are all saved in one saveAll after the loop, so no row is written
        // if any book fails during the loop.
        franchiseGstDeductionRepository.saveAll(updatedList);
        return franchiseConsignmentGstPayloads;
    }

    /**
     * Note the parameter order cgst, igst, sgst, ugst, which differs from the setter order. The
     * book id is stored as its decimal string.
     */
    private FranchiseConsignmentGstPayload createGstPayload(
            BigDecimal cgstFrom, BigDecimal igstFrom, BigDecimal sgstFrom, BigDecimal ugstFrom,
            BigDecimal cgstTo, BigDecimal igstTo, BigDecimal sgstTo, BigDecimal ugstTo, Long cnBookId) {
        FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = new FranchiseConsignmentGstPayload();
        franchiseConsignmentGstPayload.setCgstAmountFrom(cgstFrom);
        franchiseConsignmentGstPayload.setSgstAmountFrom(sgstFrom);
        franchiseConsignmentGstPayload.setIgstAmountFrom(igstFrom);
        franchiseConsignmentGstPayload.setUgstAmountFrom(ugstFrom);
        franchiseConsignmentGstPayload.setCgstAmountTo(cgstTo);
        franchiseConsignmentGstPayload.setSgstAmountTo(sgstTo);
        franchiseConsignmentGstPayload.setIgstAmountTo(igstTo);
        franchiseConsignmentGstPayload.setUgstAmountTo(ugstTo);
        franchiseConsignmentGstPayload.setCnBookId(cnBookId.toString());
        return franchiseConsignmentGstPayload;
    }

    /**
     * With no row, this logs and returns null. Otherwise the payload moves each component from its
     * current amount to zero, and the row is kept with every amount and the percentage zeroed. A
     * later upsert then finds that row and starts from zero from amounts.
     */
    @Override
    public FranchiseConsignmentGstPayload delete(ConsignmentBook consignmentBook) {
        FranchiseGstDeduction franchiseGstDeduction = getFranchiseDeduction(consignmentBook.getId());
        if (franchiseGstDeduction == null) {
            log.info("No entry in franchise gst for cnote {}", consignmentBook.getCnote());
            return null;
        } else {
            FranchiseConsignmentGstPayload franchiseConsignmentGstPayload = new FranchiseConsignmentGstPayload();
            franchiseConsignmentGstPayload.setCnBookId(String.valueOf(consignmentBook.getId()));
            franchiseConsignmentGstPayload.setCgstAmountFrom(franchiseGstDeduction.getCgst());
            franchiseConsignmentGstPayload.setUgstAmountFrom(franchiseGstDeduction.getUgst());
            franchiseConsignmentGstPayload.setIgstAmountFrom(franchiseGstDeduction.getIgst());
            franchiseConsignmentGstPayload.setSgstAmountFrom(franchiseGstDeduction.getSgst());
            franchiseConsignmentGstPayload.setCgstAmountTo(BigDecimal.ZERO);
            franchiseConsignmentGstPayload.setUgstAmountTo(BigDecimal.ZERO);
            franchiseConsignmentGstPayload.setIgstAmountTo(BigDecimal.ZERO);
            franchiseConsignmentGstPayload.setSgstAmountTo(BigDecimal.ZERO);
            franchiseGstDeduction.setCgst(BigDecimal.ZERO);
            franchiseGstDeduction.setIgst(BigDecimal.ZERO);
            franchiseGstDeduction.setUgst(BigDecimal.ZERO);
            franchiseGstDeduction.setSgst(BigDecimal.ZERO);
            franchiseGstDeduction.setTotal(BigDecimal.ZERO);
            franchiseGstDeduction.setPercentage(BigDecimal.ZERO);
            save(franchiseGstDeduction);
            return franchiseConsignmentGstPayload;
        }
    }

    private BigDecimal getNonNull(Double value) {
        // BigDecimal.valueOf uses the double's shortest decimal form. These rates are rounded
        // to 2 places only when turned into amounts in getGstAmount.
        return value == null ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }


    /**
     * Returns CMS's primary address key and address for the book's client. A missing response or
     * body throws ZoomBillingException naming the cnote and client, which ends the surrounding
     * call.
     */
    private Pair<String, ClientDTO.ClientAddressDTO> getPrimaryAddress(ConsignmentBook consignmentBook) {
        Response<Pair<String, ClientDTO.ClientAddressDTO>> pairResponse =
                cmsServiceClient.getPrimaryHash(consignmentBook.getClientCode());
        if (pairResponse != null && pairResponse.getResponse() != null) {
            return pairResponse.getResponse();
        }
        throw new ZoomBillingException(
                String.format("No primary address found for cnote %s with client %s ",
                        consignmentBook.getCnote(), consignmentBook.getClientCode()));
    }

    /**
     * Writes the salted hex encoding of the address key onto the book; getAddressPairHash reads
     * such values back with hexDecodeAsString.
     */
    private void setClientAddressHash(ConsignmentBook consignmentBook, String address) {
        String encryptedAddress = EncryptionUtils.hexEncode(address, encryptionSalt);
        consignmentBook.setClientAddressHash(encryptedAddress);
    }

    /**
     * Callers pass only a non-empty map; an empty one would make next() throw
     * NoSuchElementException.
     */
    private Pair<String, ClientDTO.ClientAddressDTO> getAddressPair(Map<String, ClientDTO.ClientAddressDTO> map) {
        String first = map.keySet().iterator().next();
        return Pair.of(first, map.get(first));
    }

    /**
     * Returns the decoded key, not the encoded one, so that setClientAddressHash can encode it
     * again. The exception message carries the encoded value.
     */
    private Pair<String, ClientDTO.ClientAddressDTO> getAddressPairHash(String clientAddress) {
        String decryptedHash = EncryptionUtils.hexDecodeAsString(clientAddress, encryptionSalt);
        Response<ClientDTO.ClientAddressDTO> address = cmsServiceClient.getAddressFromHash(decryptedHash);
        if (address == null || address.getResponse() == null) {
            throw new ZoomBillingException("Bad address hash: " + clientAddress);
        }
        return Pair.of(decryptedHash, address.getResponse());
    }

    /**
     * percent is used directly as a multiplier, not divided by 100: 0.09 × 250.00 = 22.5000, set
     * to 22.50.
     */
    private BigDecimal getGstAmount(BigDecimal total, BigDecimal percent) {
        return percent.multiply(total).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Returns the component's share of total, to two places, times gstPercentage. The zero check
     * prevents a division by zero when every stored amount is zero, as in a zero-start row or
     * after delete.
     */
    private BigDecimal getGstPercentage(BigDecimal total, BigDecimal gstAmount, BigDecimal gstPercentage) {
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        return gstAmount.divide(total, 2, RoundingMode.HALF_UP).multiply(gstPercentage);
    }
}
