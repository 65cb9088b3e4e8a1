/*
 * Stores per-contract custom field definitions in a Mongo repository and checks custom field
 * values against them. upsert creates or replaces a contract's list of FieldValidation entries,
 * which are built from CustomField inputs by convert. getValidations merges all of a client's
 * contracts into one map keyed by field name and caches it per client code. That cache is evicted
 * by upsert for the affected client and wholesale by a scheduled job. The validate overloads check
 * values by input type: fixed value, dropdown membership, a dd/MM/yyyy date for CSV uploads, or
 * the input type's regex.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.entity.mongo.CustomFieldDefinition;
import com.dortavik.zoom.billing.enums.CustomFieldInputType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.CustomFieldDefinitionRepository;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Slf4j
public class CustomFieldDefinitionServiceImpl implements CustomFieldDefinitionService {

    /**
     * Field-injected; every lookup and save goes through this repository.
     */
    @Autowired
    private CustomFieldDefinitionRepository customFieldDefinitionRepository;

    /**
     * Joda pattern used only for CSV date fields: two-digit day, two-digit month and four-digit
     * year, separated by slashes.
     */
    private static final String dateFormat = "dd/MM/yyyy";

    /**
     * Evicts the client's cached merged validations and locks on the second argument, the contract
     * code, so concurrent upserts for one contract are serialized. A new contract is always saved.
     * An existing one is replaced only when existingUpdate is true, and otherwise the call changes
     * nothing.
     */
    @Override
    @CacheEvict(cacheNames="customFieldDefinition.getValidations", key = "{#clientCode}")
    @Locks({@Lock(ns = LockNamespace.CONTRACT_CUSTOM_FIELD_DEFINITION,
                  key = "#{#args[1]}")})
    public void upsert(String clientCode, String contractCode, List<CustomField> clientFields, boolean existingUpdate) {
        CustomFieldDefinition validation = customFieldDefinitionRepository.findByContractCode(contractCode);
        if (validation == null) {
            validation = doBuild(clientCode,contractCode, clientFields);
            customFieldDefinitionRepository.save(validation);
        }
        else if (existingUpdate) {
            doUpdate(validation, clientFields);
            customFieldDefinitionRepository.save(validation);
        }
    }

    @Override
    public CustomFieldDefinition get(String contractCode) {
        return customFieldDefinitionRepository.findByContractCode(contractCode);
    }

    /**
     * Definitions are sorted by id before merging, so when two contracts define the same field
     * name, the one sorted later wins. For example, ids "a1" and "b2" both defining PO_NUMBER keep
     * b2's rule. The result is cached under the client code until upsert or the scheduled eviction
     * clears it.
     */
    @Override
    @Cacheable(cacheNames="customFieldDefinition.getValidations", key = "{#clientCode}")
    public Map<String, CustomFieldDefinition.FieldValidation> getValidations(String clientCode) {
        List<CustomFieldDefinition> customFieldDefinitions =
                customFieldDefinitionRepository.findByClientCode(clientCode);

        return customFieldDefinitions.stream()
                                     .sorted(Comparator.comparing(CustomFieldDefinition::getId))
                                     .map(CustomFieldDefinition::getClientFieldValidations)
                                     .flatMap(Collection::stream)
                                     .collect(Collectors.toMap(CustomFieldDefinition.FieldValidation::getFieldName,
                                                               Function.identity(),
                                                               (fv1,fv2)->fv2)); //Latest contract gets priority
    }

    /**
     * Runs after each completion with the configured delay, 3600000 ms (one hour) by default. Its
     * own annotation clears every entry of the validations cache.
     */
    @Scheduled(fixedDelayString = "${custom.field.cache.evict.delay.millis:3600000}")
    @CacheEvict(cacheNames = "customFieldDefinition.getValidations", allEntries = true)
    public void evictCache() {
        doEvictCache();
    }

    @CacheEvict(cacheNames = "customFieldDefinition.getValidations")
    private void doEvictCache() {

    }

    /**
     * A null validation or input type accepts any value. FIXED_VALUE compares without case, so a
     * null value is rejected. A dropdown accepts null but otherwise needs an exact, case-sensitive
     * entry of the values list. Every failure throws ZoomBillingException rather than returning
     * false.
     */
    @Override
    public void validate(CustomFieldDefinition.FieldValidation validation, String value, boolean isCsvUpload) {
        log.info("Validating value {} for validation {}", value, validation);
        if(validation == null || validation.getInputType() == null)
            return;

            switch (validation.getInputType()) {
                case FIXED_VALUE:
                    {
                            if(!validation.getFixedValue().equalsIgnoreCase(value))
                                throw new ZoomBillingException(String.format("Custom Field %s can only have a fixed value %s", validation.getFieldName(), validation.getFixedValue()));
                            break;
                    }
                case USER_CREATED_DROPDOWN:
                    {
                        if(value == null)
                            return;

                        if(!validation.getValues().contains(value))
                            throw new ZoomBillingException(String.format("Only %s possible values allowed for field %s", validation.getValues(), validation.getFieldName()));
                        break;
                    }
                default:
                {
                    // For CSV uploads, date fields are checked by parsing against dateFormat
                    // instead of by the input type's regex.
                    if(isCsvUpload && CustomFieldInputType.DATE.equals(validation.getInputType())) {
                        validateDateString(validation.getFieldName(), value);
                        break;
                    }

                    // Empty or null values pass. Otherwise Pattern.matches requires the whole
                    // value to match the regex, not just a substring.
                    if(!StringUtils.isEmpty(value) && !Pattern.matches(validation.getInputType().getRegex(), value))
                        throw new ZoomBillingException(String.format("%s allowed for field %s", validation.getInputType().getDisplayString(), validation.getFieldName()));
                }
            }
    }

    /**
     * Empty input passes. Any parse failure, such as year-first or dash-separated text, is
     * rethrown as ZoomBillingException naming the field and the expected pattern.
     */
    private void validateDateString(String fieldName, String value) {
        if(StringUtils.isEmpty(value)) {
            return;
        }

        DateTimeFormatter formatter = DateTimeFormat.forPattern(dateFormat);
        try {
            formatter.parseDateTime(value);
        } catch(Exception e) {
            throw new ZoomBillingException(String.format("Field %s is a date field. Please use format : %s", fieldName, dateFormat));
        }

    }

    /**
     * Same type rules as the throwing overload, but it works on a CustomField and returns a
     * boolean. It has no CSV date branch, and for dropdowns it calls contains directly with no
     * null shortcut.
     */
    @Override
    public boolean validate(CustomField customField, String value) {
        if(customField.getInputType() == null)
            return true;

            switch (customField.getInputType()) {
                case FIXED_VALUE:
                    return customField.getFixedValue().equalsIgnoreCase(value);
                case USER_CREATED_DROPDOWN:
                    return customField.getValues().contains(value);
                default:
                    if(StringUtils.isEmpty(value))
                        return true;
                    return Pattern.matches(customField.getInputType().getRegex(), value);
            }
    }

    /**
     * Keyed by contract code. Collectors.toMap without a merge function throws
     * IllegalStateException if the repository returns two definitions with the same contract code.
     */
    @Override
    public Map<String, CustomFieldDefinition> get(Set<String> contractCodes) {
        List<CustomFieldDefinition> definitions = customFieldDefinitionRepository.findByContractCodeIn(contractCodes);
        return definitions.stream()
                          .collect(Collectors.toMap(CustomFieldDefinition::getContractCode,
                                                    Function.identity()));
    }

    /**
     * A detail is checked only when its cnBookId maps to a contract that has a definition, and
     * only against validations whose field name matches; others are skipped silently. isCsvUpload
     * is false, so date fields use the regex path.
     */
    @Override
    public void validate(Map<Long, String> contractCodeByCnBookId, List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS) {
        Map<String, CustomFieldDefinition> definitionMap = get(Sets.newHashSet(contractCodeByCnBookId.values()));
        clientCustomFieldDetailDTOS.stream()
                                   .filter(detail -> definitionMap.containsKey(contractCodeByCnBookId.get(detail.getCnBookId())))
                                   .forEach(detail -> {
                                       CustomFieldDefinition definition = definitionMap.get(contractCodeByCnBookId.get(detail.getCnBookId()));
                                       definition.getClientFieldValidations()
                                                 .stream()
                                                 .filter(validation -> validation.getFieldName().equals(detail.getFieldName()))
                                                 .forEach(validation -> validate(validation, detail.getFieldValue(), false));

                                   });
    }

    /**
     * Builds a new, unsaved document; upsert saves it.
     */
    private CustomFieldDefinition doBuild(String clientCode, String contractCode, List<CustomField> clientFields) {
        CustomFieldDefinition validation = new CustomFieldDefinition();
        validation.setClientCode(clientCode);
        validation.setContractCode(contractCode);
        validation.setClientFieldValidations(clientFields.stream()
                                                         .map(this::convert)
                                                         .collect(Collectors.toList()));

        return validation;
    }

    private void doUpdate(CustomFieldDefinition customFieldDefinition, List<CustomField> clientFields) {
        // Clears the existing list in place before replacing the reference. Anything else holding
        // the old list therefore sees it empty.
        customFieldDefinition.getClientFieldValidations().clear();
        customFieldDefinition.setClientFieldValidations(clientFields.stream()
                                                                    .map(this::convert)
                                                                    .collect(Collectors.toList()));
    }

    /**
     * Copies references, so the values list is shared with the CustomField, not duplicated.
     */
    private CustomFieldDefinition.FieldValidation convert(CustomField customField) {
        CustomFieldDefinition.FieldValidation validation = new CustomFieldDefinition.FieldValidation();
        validation.setFieldName(customField.getFieldName());
        validation.setInputType(customField.getInputType());
        validation.setValues(customField.getValues());
        validation.setFixedValue(customField.getFixedValue());
        return validation;
    }
}
