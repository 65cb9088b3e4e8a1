/*
 * Creates, updates, searches and converts client discount records held in Mongo repositories. On
 * creation, the whole request is validated once against the action and condition feature
 * catalogues, the CMS client check and an overlap check. Only then does the transactional service
 * store one discount per client code. Updates change only the total cycles of a BATCH discount or
 * the expiry of a FLAT discount. Reads turn entities into DTOs enriched with client names from the
 * CMS client and feature names from the catalogues. The catalogues are reloaded from the
 * repositories on every call rather than cached, and discount application is passed straight to
 * the transactional service.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dao.mongo.ClientDiscountDao;
import com.dortavik.zoom.billing.dto.ClientDiscountDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.DiscountActionDTO;
import com.dortavik.zoom.billing.dto.DiscountClauseDTO;
import com.dortavik.zoom.billing.dto.DiscountConditionDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.DiscountActionFeature;
import com.dortavik.zoom.billing.entity.mongo.DiscountConditionFeature;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.enums.Discount.DiscountConditionOperator;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;
import com.dortavik.zoom.billing.enums.DiscountActionFeatureCode;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.ClientDiscountRepository;
import com.dortavik.zoom.billing.repository.mongo.DiscountActionFeatureRepository;
import com.dortavik.zoom.billing.repository.mongo.DiscountConditionFeatureRepository;
import com.dortavik.zoom.billing.service.ClientDiscountService;
import com.dortavik.zoom.billing.service.ClientDiscountTransactionalService;
import com.dortavik.zoom.billing.service.LaneCustomDiscountService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ClientDiscountServiceImpl implements ClientDiscountService {

    private static final Logger log = LoggerFactory.getLogger(ClientDiscountServiceImpl.class);

    /**
     * Owns the writes that create discounts and apply flat discounts; this class only validates,
     * reads and converts around it.
     */
    @Autowired
    private ClientDiscountTransactionalService clientDiscountTransactionalService;

    @Autowired
    private DiscountActionFeatureRepository discountActionFeatureRepository;

    @Autowired
    private DiscountConditionFeatureRepository discountConditionFeatureRepository;

    @Autowired
    private LaneCustomDiscountService laneCustomDiscountService;

    @Autowired
    private CmsServiceClient cmsServiceClient;

    @Autowired
    private ClientDiscountRepository clientDiscountRepository;

    @Autowired
    private ClientDiscountDao clientDiscountDao;

    /**
     * Loads all action features, but only the condition features of the requested discount type,
     * so a clause naming a feature of another type fails validation. Validation covers every
     * client code before any record is created. An empty client code list passes through the loop
     * without creating anything and returns an empty list.
     */
    @Override
    public List<ClientDiscount> createClientDiscount(ClientDiscountDTO clientDiscountDTO) {
        Map<String, DiscountActionFeature> actionFeatures = getActionFeaturesMap();
        Map<String, DiscountConditionFeature> conditionFeatures = getConditionFeaturesMap(
            clientDiscountDTO.getType());
        validate(clientDiscountDTO, actionFeatures, conditionFeatures);
        List<ClientDiscount> responses = new ArrayList<>();
        for (String clientCode : clientDiscountDTO.getClientCodes()) {
            // The same DTO is reused for every client: the current code is handed to create
            // through it, and after the loop the DTO still holds the last code.
            clientDiscountDTO.setClientCode(clientCode);
            ClientDiscount clientDiscount = clientDiscountTransactionalService
                .create(clientDiscountDTO, actionFeatures, conditionFeatures);
            responses.add(clientDiscount);
        }

        return responses;
    }

    /**
     * Builds the DTO from the entity, with the client name taken from the CMS map (null if the
     * code is absent). Every clause and action feature code must be a key in the given maps,
     * because their names are read straight off the lookup result.
     */
    ClientDiscountDTO convert(ClientDiscount clientDiscount, Map<String, String> clientNames, Map<String, DiscountConditionFeature> conditionFeatureMap,
                              Map<String, DiscountActionFeature> actionFeatureMap) {

        ClientDiscountDTO discountDTO = new ClientDiscountDTO();
        discountDTO.setCode(clientDiscount.getCode());
        discountDTO.setName(clientDiscount.getName());
        discountDTO.setClientCode(clientDiscount.getClientCode());
        discountDTO.setClientName(clientNames.get(clientDiscount.getClientCode()));

        discountDTO.setServiceType(clientDiscount.getServiceType());
        discountDTO.setStatus(clientDiscount.getStatus());
        discountDTO.setType(clientDiscount.getType());
        discountDTO.setDiscountPeriodUnit(clientDiscount.getDiscountPeriodUnit());
        discountDTO.setDiscountPeriod(clientDiscount.getDiscountPeriod());
        discountDTO.setTotalCycles(clientDiscount.getTotalCycles());
        discountDTO.setExecutedCycles(clientDiscount.getExecutedCycles());
        discountDTO.setValidFromDateTime(clientDiscount.getValidFrom());
        // Long.MAX_VALUE is the stored marker for an open-ended discount, so it is shown as a null
        // expiry; updateClientDiscount stores MAX_VALUE when given a null expiry.
        discountDTO
            .setValidToDateTime(clientDiscount.getValidTo().equals(Long.MAX_VALUE) ? null : clientDiscount.getValidTo());
        discountDTO.setLastTriggerDateTime(clientDiscount.getLastTriggerTimestamp());

        List<DiscountConditionDTO> conditionDTOS = new ArrayList<>();
        clientDiscount.getConditions().forEach(c -> {
            DiscountConditionDTO conditionDTO = new DiscountConditionDTO();
            conditionDTO.setCode(c.getCode());
            conditionDTO.setPriorityOrder(c.getPriorityOrder());
            List<DiscountClauseDTO> clauseDTOS = new ArrayList<>();
            c.getClauses().forEach(cl -> {
                DiscountClauseDTO clauseDTO = new DiscountClauseDTO();
                clauseDTO.setFeatureCode(cl.getFeatureCode());
                clauseDTO.setName(conditionFeatureMap.get(cl.getFeatureCode()).getName());
                clauseDTO.setOperator(cl.getOperator());
                clauseDTO.setParams(cl.getParams());
                clauseDTO.setCustomLaneParamsId(cl.getCustomClauseId());
                clauseDTOS.add(clauseDTO);
            });
            conditionDTO.setClauses(clauseDTOS);

            DiscountActionDTO actionDTO = new DiscountActionDTO();
            actionDTO.setFeatureCode(c.getAction().getFeatureCode());
            actionDTO.setCustomLaneActionId(c.getAction().getCustomActionParamsId());
            actionDTO.setName(actionFeatureMap.get(c.getAction().getFeatureCode()).getName());
            actionDTO.setParams(c.getAction().getParams());
            actionDTO.setCalculateSeparately(c.getAction().getCalculateSeparately());
            actionDTO.setSetLimits(c.getAction().getSetLimit());
            actionDTO.setType(c.getAction().getType());
            conditionDTO.setAction(actionDTO);
            conditionDTOS.add(conditionDTO);
        });
        discountDTO.setConditions(conditionDTOS);
        discountDTO.setZoomMicroMarketCode(clientDiscount.getZoomMicroMarketCode());
        discountDTO.setRetailType(clientDiscount.getRetailType());
        discountDTO.setCreatedAt(clientDiscount.getCreatedAt());
        discountDTO.setUpdatedAt(clientDiscount.getUpdatedAt());
        discountDTO.setCreatedBy(clientDiscount.getCreatedBy());
        return discountDTO;
    }

    /**
     * Makes a single CMS call for all client codes in the list. The catalogues are then loaded per
     * discount, using the unfiltered condition map so that entities of any discount type resolve
     * their clause names.
     */
    @Override
    public List<ClientDiscountDTO> convert(List<ClientDiscount> clientDiscount) {

        Map<String, String> clientNames;
        try {
            clientNames = cmsServiceClient.validateClientCodes(
                clientDiscount.stream()
                    .map(ClientDiscount::getClientCode).collect(Collectors.toList()))
                .getResponse();
        } catch (Exception e) {
            // A ZoomBillingException from CMS is rethrown with its application message kept; any
            // other failure becomes a generic message.
            log.error("Exception occoured while fetching client names from cms. Error - {}", e);
            if(e instanceof ZoomBillingException) {
                ZoomBillingException exception = (ZoomBillingException) e;
                throw new ZoomBillingException(exception.getAppErrorMessage());
            }
            throw new ZoomBillingException("Failed to fetch client name mapping");
        }
        return clientDiscount.stream()
                .map(cd -> convert(cd, clientNames, getConditionFeaturesMap(), getActionFeaturesMap()))
                .collect(Collectors.toList());
    }

    /**
     * Single-entity form of the conversion above, with a one-element list sent to CMS and the same
     * error mapping.
     */
    ClientDiscountDTO convert(ClientDiscount clientDiscount) {

        try {
            Map<String, String> clientNames = cmsServiceClient.validateClientCodes(
                    Collections.singletonList(clientDiscount.getClientCode())).getResponse();
            return convert(clientDiscount, clientNames, getConditionFeaturesMap(), getActionFeaturesMap());
        } catch (Exception e) {
            if (e instanceof ZoomBillingException) {
                ZoomBillingException exception = (ZoomBillingException) e;
                throw new ZoomBillingException(exception.getAppErrorMessage());
            }
            throw new ZoomBillingException("Failed to fetch client name mapping");
        }
    }

    /**
     * Looks up the stored discount by code and rejects unknown or expired ones. At most one of the
     * two edit branches applies; any other field in the request is ignored. When neither branch
     * applies, only updatedAt changes before the save.
     */
    @Override
    public ClientDiscountDTO updateClientDiscount(ClientDiscountDTO clientDiscountDTO) {
        ClientDiscount clientDiscount = clientDiscountRepository
            .findByCodeIs(clientDiscountDTO.getCode());
        if (clientDiscount == null) {
            throw new ZoomBillingException(
                String
                    .format("No Discount found with code %s ", clientDiscountDTO.getCode()));
        } else if (DiscountStatus.EXPIRED.equals(clientDiscount.getStatus())) {
            throw new ZoomBillingException(
                String.format("Discount %s is expired", clientDiscountDTO.getCode()));
        } else if (DiscountType.BATCH.equals(clientDiscount.getType()) && !clientDiscount
            .getTotalCycles().equals(clientDiscountDTO.getTotalCycles())
            && clientDiscountDTO.getTotalCycles() >= clientDiscount.getExecutedCycles()) {
            clientDiscount.setTotalCycles(clientDiscountDTO.getTotalCycles());
            clientDiscount.setValidTo(ClientDiscountUtils.calculateValidTo(clientDiscount));
        } else if (DiscountType.FLAT.equals(clientDiscount.getType())
            && !clientDiscount.getValidTo().equals(clientDiscountDTO.getValidToDateTime())
            && clientDiscount.getValidTo() >= DateTime.now().getMillis()) {
            clientDiscount.setValidTo(clientDiscountDTO.getValidToDateTime() == null ? Long.MAX_VALUE
                : clientDiscountDTO.getValidToDateTime());
        }

        clientDiscount.setUpdatedAt(System.currentTimeMillis());
        clientDiscountRepository.save(clientDiscount);

        // Returns the converted saved entity, which costs one CMS lookup for the client name.
        return convert(clientDiscount);
    }

    /**
     * Needs both from and to, or it throws BAD_REQUEST. Returns one page of discounts filtered by
     * validFrom range, statuses and service type, plus client codes and micro market codes when
     * they are given.
     */
    @Override
    public PaginatedResponse<ClientDiscountDTO> getByFilters(List<String> clientCodes, List<DiscountStatus> statuses, List<String> zoomMicroMarketCode,
                                                             Long from, Long to, ServiceType serviceType, Integer pageNumber, Integer pageSize) {

        // The caller's page number is 1-based and Spring's is 0-based. Example: page 3 with size
        // 150 becomes index 2 with size 20, because a size outside 1..100 falls back to 20 and a
        // page below 1 becomes the first page.
        pageNumber = pageNumber < 1 ? 0 : pageNumber - 1;
        pageSize = pageSize < 1 || pageSize > 100 ? 20 : pageSize;

        Pageable pageable = PageRequest.of(pageNumber, pageSize);

        if (from != null && to != null) {
            // An empty status filter means every DiscountStatus value, so the status condition
            // never excludes anything.
            if (CollectionUtils.isEmpty(statuses)) {
                statuses = Lists.newArrayList(EnumSet.allOf(DiscountStatus.class));
            }
            Page<ClientDiscount> result;

            // Picks the repository query by which of the two code lists are non-empty. The lower
            // bound is passed as from - 1, so a validFrom equal to from still matches even if the
            // between comparison excludes its lower end.
            if (!CollectionUtils.isEmpty(clientCodes) && !CollectionUtils.isEmpty(zoomMicroMarketCode)) {
                result = clientDiscountRepository
                        .findByClientCodeInAndZoomMicroMarketCodeInAndValidFromBetweenAndStatusInAndServiceType(
                                clientCodes, zoomMicroMarketCode, from - 1, to, statuses, serviceType, pageable);
            } else if (!CollectionUtils.isEmpty(clientCodes)){
                result = clientDiscountRepository
                        .findByClientCodeInAndValidFromBetweenAndStatusInAndServiceType(clientCodes, from - 1, to, statuses,
                                serviceType, pageable);
            } else if (!CollectionUtils.isEmpty(zoomMicroMarketCode)) {
                result = clientDiscountRepository.findByZoomMicroMarketCodeInAndValidFromBetweenAndStatusInAndServiceType(
                        zoomMicroMarketCode, from - 1, to, statuses, serviceType, pageable);
            } else {
                result = clientDiscountRepository.findByValidFromBetweenAndStatusInAndServiceType(from - 1, to, statuses,
                        serviceType, pageable);
            }

            // An empty page skips convert, which would otherwise call CMS with no client codes.
            // The returned page number is the 0-based index from Spring.
            if (CollectionUtils.isEmpty(result.getContent())) {
                return new PaginatedResponse<>(Lists.newArrayList(), result.getTotalElements(), result.getNumber(),
                    result.getSize());
            }
            return new PaginatedResponse<>(convert(result.getContent()), result.getTotalElements(), result.getNumber(),
                result.getSize());
        }
        throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(),
            "Date range cannot be empty");
    }

    /**
     * Reads by code and converts with a single CMS lookup.
     */
    @Override
    public ClientDiscountDTO getClientDiscountDTOByCode(String discountCode) {
        return convert(clientDiscountRepository.findByCodeIs(discountCode));
    }

    /**
     * Returns the raw entity; like in updateClientDiscount, the lookup result can be null.
     */
    @Override
    public ClientDiscount getByCode(String discountCode) {
        return clientDiscountRepository.findByCodeIs(discountCode);
    }

    /**
     * Checks run in a fixed order, and the first failure throws. The order is: name, service type,
     * non-empty conditions, discount type, type-specific dates, clients and overlaps, priority
     * order, then each condition.
     */
    private void validate(ClientDiscountDTO clientDiscountDTO,
        Map<String, DiscountActionFeature> actionFeatures,
        Map<String, DiscountConditionFeature> conditionFeatures) {
        if (clientDiscountDTO.getName() == null) {
            throw new ZoomBillingException("Name cannot be blank");
        } else if (clientDiscountDTO.getServiceType() == null) {
            throw new ZoomBillingException("Service type cannot be blank");
        } else if (CollectionUtils.isEmpty(clientDiscountDTO.getConditions())) {
            throw new ZoomBillingException("Conditions cannot be empty!");
        }
        if (clientDiscountDTO.getType() == null) {
            throw new ZoomBillingException("Discount type cannot be blank");
        }
        switch (clientDiscountDTO.getType()) {
            case BATCH:
                // BATCH needs a start, a period with its unit, and a cycle count; the expiry is
                // not checked here.
                if (clientDiscountDTO.getValidFromDateTime() == null
                    || clientDiscountDTO.getDiscountPeriodUnit() == null
                    || clientDiscountDTO.getDiscountPeriod() == null
                    || clientDiscountDTO.getTotalCycles() == null) {
                    throw new ZoomBillingException(
                        "Missing discount-period-unit/discount-period/valid-from/total-cycles");
                }
                break;
            case FLAT:
                if (clientDiscountDTO.getValidFromDateTime() == null) {
                    throw new ZoomBillingException("Missing 'valid-from-date'");
                } else if (clientDiscountDTO.getValidToDateTime() != null
                    && clientDiscountDTO.getValidToDateTime() < clientDiscountDTO
                    .getValidFromDateTime()) {
                    throw new ZoomBillingException("Expiry Date should be after Effective Date");
                }
                break;
            default:
                break;
        }
        validateClient(clientDiscountDTO);

        //VALIDATE CONDITIONS
        int i = 0;
        for (DiscountConditionDTO discountConditionDTO : clientDiscountDTO.getConditions()) {
            if (discountConditionDTO.getPriorityOrder() != i++) {
                throw new ZoomBillingException("Invalid priority order in discount conditions.");
            }
        }
        clientDiscountDTO.getConditions()
            .forEach(c -> validateCondition(c, actionFeatures, conditionFeatures));
    }

    /**
     * If client codes are present, CMS validates them, keeping CMS's own error message when it
     * throws a ZoomBillingException. Unless allowMultipleDiscounts is explicitly true (null counts
     * as false), any stored discount that overlaps the requested validity range for these clients
     * rejects the whole request.
     */
    private void validateClient(ClientDiscountDTO clientDiscountDTO) {
        if (!CollectionUtils.isEmpty(clientDiscountDTO.getClientCodes())) {
            try {
                cmsServiceClient.validateClientCodes(clientDiscountDTO.getClientCodes());
            } catch (Exception e) {
                if (e instanceof ZoomBillingException) {
                    ZoomBillingException exception = (ZoomBillingException) e;
                    log.warn("Exception while validating client codes. Error - {}", e);
                    throw new ZoomBillingException(exception.getAppErrorMessage());
                }
                log.warn("Error occoured in validating client codes. Error - {}", e);
                throw new ZoomBillingException("Failed to validate client codes. Contact tech support!");
            }
        }
        if (clientDiscountDTO.getAllowMultipleDiscounts() == null
                || !clientDiscountDTO.getAllowMultipleDiscounts()) {
            List<ClientDiscount> existingDiscounts = clientDiscountRepository
                    .findOverlappingDiscounts(clientDiscountDTO.getClientCodes(),
                            clientDiscountDTO.getValidFromDateTime(), clientDiscountDTO.getValidToDateTime());
            // The set lists each conflicting client once, even when it has several overlapping
            // discounts.
            Set<String> clientWithExistingDiscounts = new HashSet<>();
            existingDiscounts.forEach(ed -> clientWithExistingDiscounts.add(ed.getClientCode()));
            if (!CollectionUtils.isEmpty(clientWithExistingDiscounts)) {
                // Uses error code 413 for the conflict, with every affected client named in the
                // message.
                throw new ZoomBillingException(413,
                        "Discounts already exists for clients " + String.join(", ", clientWithExistingDiscounts) + ".");
            }
        }
    }

    /**
     * Checks that clauses are present and each one is valid before looking at the action. The
     * action must have a type and a feature code found in the catalogue of all action features.
     */
    private void validateCondition(DiscountConditionDTO discountConditionDTO,
        Map<String, DiscountActionFeature> actionFeatures,
        Map<String, DiscountConditionFeature> conditionFeatures) {

        if (CollectionUtils.isEmpty(discountConditionDTO.getClauses())) {
            throw new ZoomBillingException("Condition clauses cannot be empty!");
        }
        discountConditionDTO.getClauses()
            .forEach(c -> validateDiscountClauses(c, conditionFeatures));

        if (discountConditionDTO.getAction() == null) {
            throw new ZoomBillingException("No action specified in one discount condition!");
        } else if (discountConditionDTO.getAction().getType() == null) {
            throw new ZoomBillingException("Discount action type cannot be empty!");
        }

        if (actionFeatures.get(discountConditionDTO.getAction().getFeatureCode()) == null) {
            throw new ZoomBillingException(
                "Invalid feature code " + discountConditionDTO.getAction().getFeatureCode()
                    + " selected in discount action!");
        }

        // The code must also be a DiscountActionFeatureCode constant, or valueOf throws
        // IllegalArgumentException. Freight-amount actions need numeric params; a custom lane
        // action only needs its params id checked by the lane service.
        switch (DiscountActionFeatureCode.valueOf(discountConditionDTO.getAction().getFeatureCode())) {
            case TOTAL_FREIGHT_AMOUNT:
            case BASIC_FREIGHT_AMOUNT:
                validateActionParams(discountConditionDTO);
                break;
            case CUSTOM_LANE:
                laneCustomDiscountService
                    .validateActionParamId(discountConditionDTO.getAction().getCustomLaneActionId());
            default:
                break;
        }
    }

    /**
     * Action params must be a non-negative decimal string. calculateSeparately may be null or
     * true, and false is rejected.
     */
    private void validateActionParams(DiscountConditionDTO discountConditionDTO) {
        if (discountConditionDTO.getAction().getParams() == null) {
            throw new ZoomBillingException("Action Params cannot be null");
        } else if (!(discountConditionDTO.getAction().getParams() instanceof String)) {
            throw new ZoomBillingException("Action Params need to be a String");
        } else if (discountConditionDTO.getAction().getCalculateSeparately() != null
            && !discountConditionDTO.getAction().getCalculateSeparately()) {
            throw new ZoomBillingException("Calculate separately is only applicable for custom lane clauses.");
        }
        validateOperatorParamByRegex((String) discountConditionDTO.getAction().getParams(),
            "^[0-9]+([.][0-9]+)?$");
        // For PERCENT, the value may be at most 100. Example: "100" and "12.5" pass; "150" fails
        // here, and "-5" or ".5" already fail the pattern.
        if (discountConditionDTO.getAction().getType().equals(DiscountActionType.PERCENT) &&
            new BigDecimal((String) discountConditionDTO.getAction().getParams())
                .compareTo(new BigDecimal("100")) > 0) {
            throw new ZoomBillingException("Action param cannot be greater than 100 for PERCENT type");
        }
    }

    /**
     * The clause feature must be in the type-filtered condition map. A feature with a null
     * operator list accepts any operator; otherwise the clause operator must be in that list.
     */
    private void validateDiscountClauses(DiscountClauseDTO clauseDTO,
        Map<String, DiscountConditionFeature> conditionFeatures) {

        if (conditionFeatures.get(clauseDTO.getFeatureCode()) == null) {
            throw new ZoomBillingException(
                "Invalid feature code " + clauseDTO.getFeatureCode() + " in clause!");
        }

        if (conditionFeatures.get(clauseDTO.getFeatureCode()).getApplicableOperators() != null &&
            !conditionFeatures.get(clauseDTO.getFeatureCode()).getApplicableOperators()
                .contains(clauseDTO.getOperator())) {
            throw new ZoomBillingException(
                "Invalid operator applied in " + clauseDTO.getFeatureCode() + "!");
        }

        // valueOf throws IllegalArgumentException for a code that is in the catalogue but is not a
        // DiscountConditionFeatureCode constant. Numeric features check their params format, while
        // FLAT_LANES checks its custom params id through the lane service.
        switch (DiscountConditionFeatureCode.valueOf(clauseDTO.getFeatureCode())) {
            case FLAT_TOTAL_FREIGHT:
            case FLAT_BASIC_FREIGHT_AMOUNT:
            case FLAT_VOLUMETRIC_WEIGHT:
            case FLAT_ACTUAL_WEIGHT:
            case FLAT_CHARGED_WEIGHT:
            case BATCH_REVENUE:
            case BATCH_CHARGED_WEIGHT:
                validateClauseParams(clauseDTO);
                break;
            case FLAT_LANES:
                laneCustomDiscountService.validateClauseParamId(clauseDTO.getCustomLaneParamsId());
            default:
                break;
        }
    }

    /**
     * Comparison operators take a single number, such as "250" or "10.5". BETWEEN takes two
     * numbers separated by one comma with no spaces, such as "10,20.5". Any other operator is
     * rejected.
     */
    private void validateClauseParams(DiscountClauseDTO clauseDTO) {
        switch (clauseDTO.getOperator()) {
            case GREATER_THAN:
            case GREATER_THAN_EQUALS:
            case LESS_THAN:
            case LESS_THAN_EQUALS:
            case EQUALS:
            case NOT_EQUALS:
                if (clauseDTO.getParams() == null || !(clauseDTO.getParams() instanceof String)) {
                    throw new ZoomBillingException(
                        "Clause Params are empty or not a string field for feature " + clauseDTO
                            .getFeatureCode());
                }
                validateOperatorParamByRegex((String) clauseDTO.getParams(),
                    "^[0-9]+([.][0-9]+)?$");
                break;
            case BETWEEN:
                if (clauseDTO.getParams() == null || !(clauseDTO.getParams() instanceof String)) {
                    throw new ZoomBillingException(
                        "Clause Params are empty or not a string or does not contain two values for feature "
                            + clauseDTO.getFeatureCode());
                }
                validateOperatorParamByRegex((String) clauseDTO.getParams(),
                    "^[0-9]+([.][0-9]+)?,[0-9]+([.][0-9]+)?$");
                break;
            default:
                throw new ZoomBillingException("Clause operator cannot be empty!");
        }
    }

    /**
     * The pattern is compiled on every call. Because both patterns are anchored with ^ and $, find
     * only succeeds when the whole string matches.
     */
    private void validateOperatorParamByRegex(String param, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(param);
        if (!matcher.find()) {
            throw new ZoomBillingException(
                "Invalid format of param [" + param + "]. Supported regex - " + regex);
        }
    }

    /**
     * Gets every discount of the client with no other filter and converts each one separately, so
     * each discount costs one CMS call and two catalogue loads.
     */
    @Override
    public List<ClientDiscountDTO> getClientDiscounts(String clientCode) {
        return getDiscounts(Collections.singletonList(clientCode), null, null, null, null)
                .stream().map(this::convert).collect(Collectors.toList());

    }

    /**
     * Same as above, but passes the current time as validOnDate to the DAO.
     */
    @Override
    public List<ClientDiscountDTO> getActiveClientDiscounts(String clientCode) {
        return getDiscounts(Collections.singletonList(clientCode), null,
                null, null, DateTime.now().getMillis()).stream()
                .map(this::convert).collect(Collectors.toList());
    }

    /**
     * Only checks that a record exists, using findByCode rather than the findByCodeIs used
     * elsewhere.
     */
    @Override
    public void validateDiscount(String discountCode) {
        ClientDiscount clientDiscount = clientDiscountRepository
            .findByCode(discountCode);
        if (clientDiscount == null) {
            throw new ZoomBillingException("Invalid discount code " + discountCode);
        }
    }

    /**
     * Copies the feature's operator collection into a new list, so callers do not modify the
     * entity's own collection.
     */
    @Override
    public List<DiscountConditionOperator> getApplicableOperators(String featureCode) {
        return Lists.newArrayList(discountConditionFeatureRepository.findByCode(featureCode)
            .getApplicableOperators());
    }

    /**
     * ZOOM_RETAIL offers only the custom lane action, and every other service type gets the full
     * catalogue.
     */
    @Override
    public List<DiscountActionFeature> getActionFeatures(ServiceType serviceType) {
        switch (serviceType) {
            case ZOOM_RETAIL:
                return discountActionFeatureRepository
                    .findAllByCode(DiscountActionFeatureCode.CUSTOM_LANE.name());
            default:
                return discountActionFeatureRepository.findAll();
        }
    }

    /**
     * Keyed by feature code; with duplicate codes, the last one read wins.
     */
    @Override
    public Map<String, DiscountActionFeature> getActionFeaturesMap() {
        Map<String, DiscountActionFeature> featuresMap = new HashMap<>();
        for (DiscountActionFeature discountActionFeature : discountActionFeatureRepository
            .findAll()) {
            featuresMap.put(discountActionFeature.getCode(), discountActionFeature);
        }
        return featuresMap;
    }

    @Override
    public List<DiscountConditionFeature> getConditionFeatures(DiscountType discountType) {
        return discountConditionFeatureRepository.findByType(discountType);
    }

    /**
     * Type-filtered catalogue used during creation, so clauses can only use features of the
     * discount's own type.
     */
    @Override
    public Map<String, DiscountConditionFeature> getConditionFeaturesMap(
        DiscountType discountType) {
        Map<String, DiscountConditionFeature> conditionsMap = new HashMap<>();
        for (DiscountConditionFeature discountConditionFeature : discountConditionFeatureRepository
            .findByType(discountType)) {
            conditionsMap.put(discountConditionFeature.getCode(), discountConditionFeature);
        }
        return conditionsMap;
    }

    /**
     * Unfiltered catalogue used during conversion. Collectors.toMap throws IllegalStateException
     * if two features share a code.
     */
    public Map<String, DiscountConditionFeature> getConditionFeaturesMap() {
        return discountConditionFeatureRepository.findAll()
            .stream()
            .collect(Collectors.toMap(DiscountConditionFeature::getCode, Function.identity()));
    }

    /**
     * Passes the filters to the DAO unchanged.
     */
    @Override
    public List<ClientDiscount> getDiscounts(List<String> clientCodes, List<String> codes,
                                             ServiceType serviceType, DiscountType type,
                                             Long validOnDate) {

        return clientDiscountDao.getDiscounts(clientCodes, codes, serviceType, type,
                validOnDate);
    }

    /**
     * Works out the flat discount logs for a consignment through the transactional service.
     */
    @Override
    public List<ConsignmentDiscountLogDTO> calculateConsignmentDiscount(ConsignmentBookDTO consignmentBookDTO) {
        return clientDiscountTransactionalService.applyFlatDiscounts(consignmentBookDTO);
    }

    /**
     * Applies one given discount to the consignment through the transactional service.
     */
    @Override
    public ConsignmentDiscountLogDTO calculateConsignmentDiscount(ConsignmentBookDTO consignmentBookDTO, ClientDiscount clientDiscount) {
        return clientDiscountTransactionalService.applyFlatDiscount(consignmentBookDTO, clientDiscount);
    }

    /**
     * Returns the BATCH discounts the repository reports as ready for execution.
     */
    @Override
    public List<ClientDiscount> getActiveBatchDiscounts() {
        return clientDiscountRepository.findExecutableBatchDiscounts();
    }

    @Override
    public List<ClientDiscount> getDiscounts(Set<String> discountCodes) {
        return clientDiscountRepository.findByCodeIn(discountCodes);
    }

    /**
     * Saves the discount as given after a batch run, with no checks or timestamp change here.
     */
    @Override
    public ClientDiscount updateClientBatchDiscountAfterExecution(ClientDiscount discount) {
        return clientDiscountRepository.save(discount);
    }

    /**
     * Sets whatever status is requested and bumps updatedAt, without the expired check that
     * updateClientDiscount applies.
     */
    @Override
    public void updateStatus(String discountCode, DiscountStatus toStatus) {
        ClientDiscount discount = clientDiscountRepository.findByCode(discountCode);
        discount.setUpdatedAt(System.currentTimeMillis());
        discount.setStatus(toStatus);
        clientDiscountRepository.save(discount);
    }
}
