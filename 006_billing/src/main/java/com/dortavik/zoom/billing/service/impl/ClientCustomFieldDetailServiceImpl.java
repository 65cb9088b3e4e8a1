/*
 * Keeps the custom field values attached to each consignment book, reading only rows whose active
 * flag is true. New books get one row per field, seeded with that field's fixed value. Updates
 * find the active row by book id and field name, validate against each book's contract definition,
 * and then overwrite the value. A contract change deactivates fields the contract dropped, clears
 * values that no longer validate, and adds rows for new fields. Read methods turn rows into DTOs
 * and can add input type, options and fixed value from the contract's definition.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.api.client.util.Maps;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailLiteDTO;
import com.dortavik.zoom.billing.dto.CustomField;
import com.dortavik.zoom.billing.entity.mongo.CustomFieldDefinition;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.CustomFieldInputType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ClientCustomFieldDetailRepository;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;

@Service
public class ClientCustomFieldDetailServiceImpl implements ClientCustomFieldDetailService {
    private static final Logger log = LoggerFactory.getLogger(ClientCustomFieldDetailServiceImpl.class);

    @Autowired
    private ClientCustomFieldDetailRepository clientCustomFieldDetailRepository;

    @Autowired
    private CustomFieldDefinitionService customFieldDefinitionService;

    @Override
    public ClientCustomFieldDetail save(ClientCustomFieldDetail clientCustomFieldDetail) {
        return clientCustomFieldDetailRepository.save(clientCustomFieldDetail);
    }

    @Override
    public List<ClientCustomFieldDetail> saveAll(List<ClientCustomFieldDetail> clientCustomFieldDetails) {
        return clientCustomFieldDetailRepository.saveAll(clientCustomFieldDetails);
    }

    @Override
    public List<ClientCustomFieldDetail> createNewEntries(Long cnBookId, List<CustomField> customFields) {
        // A null or empty field list returns a new empty list and never reaches the repository.
        if (CollectionUtils.isEmpty(customFields)) {
            return new ArrayList<>();
        }
        // Each field becomes one unsaved row built by create, so its first value is the field's
        // fixed value, which may be null.
        List<ClientCustomFieldDetail> clientCustomFieldDetails = customFields.stream().map(customField -> create(cnBookId, customField)).collect(Collectors.toList());
        return clientCustomFieldDetailRepository.saveAll(clientCustomFieldDetails);
    }

    @Override
    @Transactional
    public List<ClientCustomFieldDetail> updateExistingEntries(List<ConsignmentBook> consignmentBooks, List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS) {

        List<Long> cnBookIds = clientCustomFieldDetailDTOS.stream().map(ClientCustomFieldDetailDTO::getCnBookId).collect(Collectors.toList());
        List<ClientCustomFieldDetail> clientCustomFieldDetails = clientCustomFieldDetailRepository.findAllByCnBookIdInAndIsActiveIsTrue(cnBookIds);
        // Only active rows are grouped, first by book id and then by field name; the inner toMap
        // throws IllegalStateException if one book has two active rows with the same field name.
        Map<Long, Map<String, ClientCustomFieldDetail>> cnBookIdToFieldNameToCustomFieldMap = clientCustomFieldDetails.stream()
            .collect(Collectors.groupingBy(ConsignmentAttribute::getCnBookId, HashedMap::new, Collectors.toMap(ClientCustomFieldDetail::getFieldName, Function.identity())));
        List<ClientCustomFieldDetail> toBeSaved = Lists.newArrayList();
        // toMap throws if two books share an id; the map lets validation check each DTO against
        // the contract of its own book.
        Map<Long, String> contractCodeByCnBookId = consignmentBooks.stream().collect(Collectors.toMap(BaseEntity::getId, ConsignmentBook::getContractCode));
        // Validation covers the whole batch before any value is changed, so if it throws, no row
        // is saved.
        customFieldDefinitionService.validate(contractCodeByCnBookId, clientCustomFieldDetailDTOS);
        for (ClientCustomFieldDetailDTO clientCustomFieldDetailDTO : clientCustomFieldDetailDTOS) {
            Map<String, ClientCustomFieldDetail> fieldNameToCustomFieldMap = cnBookIdToFieldNameToCustomFieldMap.get(clientCustomFieldDetailDTO.getCnBookId());
            ClientCustomFieldDetail clientCustomFieldDetail = fieldNameToCustomFieldMap == null ? null : fieldNameToCustomFieldMap.get(clientCustomFieldDetailDTO.getFieldName());
            // A DTO whose book has no active row of that name stops the whole update, e.g. book 7
            // with rows A and B and DTOs for A and C fails on C, and A is not saved either,
            // because saveAll runs only after the loop.
            if (clientCustomFieldDetail == null) {
                throw new ZoomBillingException("No custom field found for the given cn Book Id : " + clientCustomFieldDetailDTO.getCnBookId() + " and field name : " + clientCustomFieldDetailDTO.getFieldName());
            }
            clientCustomFieldDetail.setFieldValue(clientCustomFieldDetailDTO.getFieldValue());
            toBeSaved.add(clientCustomFieldDetail);
        }
        // Only the rows named by the DTOs are saved; other active rows of the same books are left
        // alone.
        return clientCustomFieldDetailRepository.saveAll(toBeSaved);
    }

    @Override
    public List<ClientCustomFieldDetail> getByCnBookId(Long cnBookId) {
        return clientCustomFieldDetailRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId);
    }

    @Override
    public List<ClientCustomFieldDetailDTO> getDtosByCnBookId(Long cnBookId) {
        return convert(clientCustomFieldDetailRepository.findByCnBookIdAndIsActiveIsTrue(cnBookId));
    }

    @Override
    public List<ClientCustomFieldDetailDTO> getDtosByCnBookId(String contractCode, Long cnBookId) {
        // The definition may be null when the contract has none, and then every field falls back
        // to free text below.
        CustomFieldDefinition definition = customFieldDefinitionService.get(contractCode);
        List<ClientCustomFieldDetailDTO> dtos = getDtosByCnBookId(cnBookId);

        // The empty default means any field without a validation entry is shown as FREE_TEXT.
        Map<String, CustomFieldDefinition.FieldValidation> validationMap = new HashMap<>(0);
        if (definition != null && !CollectionUtils.isEmpty(definition.getClientFieldValidations())) {
            // toMap throws if the definition lists the same field name twice.
            validationMap = definition.getClientFieldValidations().stream().collect(Collectors.toMap(CustomFieldDefinition.FieldValidation::getFieldName, Function.identity()));
        }

        for (ClientCustomFieldDetailDTO dto : dtos) {
            if (validationMap.containsKey(dto.getFieldName())) {
                CustomFieldDefinition.FieldValidation validation = validationMap.get(dto.getFieldName());
                dto.setInputType(validation.getInputType());
                dto.setDropdownOptions(validation.getValues());
                dto.setFixedValue(validation.getFixedValue());
            } else {
                // Dropdown options and fixed value stay unset for free-text fields.
                dto.setInputType(CustomFieldInputType.FREE_TEXT);
            }
        }

        return dtos;
    }

    @Override
    public Multimap<Long, ClientCustomFieldDetailDTO> getClientCustomFieldDtosMultimap(List<Long> cnBookIds) {
        List<ClientCustomFieldDetail> clientCustomFieldDetails = clientCustomFieldDetailRepository.findAllByCnBookIdInAndIsActiveIsTrue(cnBookIds);
        // ArrayListMultimap keeps each book's rows in repository order; a book with no active rows
        // has no key at all.
        Multimap<Long, ClientCustomFieldDetailDTO> clientCustomFieldDetailMultimap = ArrayListMultimap.create();
        clientCustomFieldDetails.forEach(c -> clientCustomFieldDetailMultimap.put(c.getCnBookId(), convert(c)));
        return clientCustomFieldDetailMultimap;
    }

    @Override
    public List<ClientCustomFieldDetailDTO> convert(List<ClientCustomFieldDetail> clientCustomFieldDetails) {
        // The null check is needed because this overload is chosen for List arguments, null
        // included.
        if (clientCustomFieldDetails == null || CollectionUtils.isEmpty(clientCustomFieldDetails)) {
            return new ArrayList<>();
        }
        List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOS = new ArrayList<>();
        for (ClientCustomFieldDetail clientCustomFieldDetail : clientCustomFieldDetails) {
            clientCustomFieldDetailDTOS.add(convert(clientCustomFieldDetail));
        }
        return clientCustomFieldDetailDTOS;
    }

    @Override
    public List<ClientCustomFieldDetailDTO> convert(Collection<ClientCustomFieldDetail> clientCustomFieldDetails) {
        if (CollectionUtils.isEmpty(clientCustomFieldDetails)) {
            return new ArrayList<>(0);
        }

        return clientCustomFieldDetails.stream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    @Override
    public ClientCustomFieldDetailDTO convert(ClientCustomFieldDetail clientCustomFieldDetail) {
        // The DTO carries only book id, name and value; input type, options and fixed value are
        // left for getDtosByCnBookId(String, Long) to fill.
        return new ClientCustomFieldDetailDTO(clientCustomFieldDetail.getCnBookId(), clientCustomFieldDetail.getFieldName(), clientCustomFieldDetail.getFieldValue());
    }

    @Override
    public ClientCustomFieldDetail convert(ClientCustomFieldDetailDTO clientCustomFieldDetailDTO) {
        // Only name, value and book id are copied; the active flag and other entity fields keep
        // the entity's defaults.
        ClientCustomFieldDetail clientCustomFieldDetail = new ClientCustomFieldDetail(clientCustomFieldDetailDTO.getFieldName(), clientCustomFieldDetailDTO.getFieldValue());
        clientCustomFieldDetail.setCnBookId(clientCustomFieldDetailDTO.getCnBookId());
        return clientCustomFieldDetail;
    }

    @Override
    public List<ClientCustomFieldDetail> addCustomFieldsForContractUpdate(List<Long> cnBookIds, List<CustomField> updatedCustomFields) {
        // Example: book 7 has active rows A and B, and the updated fields are A and C. B is
        // deactivated, A is cleared if its value fails the new rule for A, and C is created with
        // its fixed value. All of them are saved in one call.
        List<ClientCustomFieldDetail> clientCustomFieldDetails = clientCustomFieldDetailRepository.findAllByCnBookIdInAndIsActiveIsTrue(cnBookIds);
        MultiValueMap<Long, ClientCustomFieldDetail> detailMap = new LinkedMultiValueMap<>();
        clientCustomFieldDetails.forEach(detail -> detailMap.add(detail.getCnBookId(), detail));
        // toMap throws if two updated fields share a name.
        Map<String, CustomField> updatedCustomFieldMap = updatedCustomFields.stream().collect(Collectors.toMap(CustomField::getFieldName, Function.identity()));
        List<ClientCustomFieldDetail> toBeSaved = new ArrayList<>();

        cnBookIds.forEach(cnBookId -> {

            // Books without active rows get an empty list, so the get calls below never return
            // null and such books still receive every updated field.
            if (!detailMap.containsKey(cnBookId)) {
                detailMap.put(cnBookId, Lists.newArrayList());
            }

            // A row whose field is no longer in the contract is kept but marked inactive, not
            // deleted.
            detailMap.get(cnBookId).stream()
                    .filter(detail -> !updatedCustomFieldMap.containsKey(detail.getFieldName()))
                    .forEach(detail -> {
                        detail.setActive(false);
                        toBeSaved.add(detail);
                    });

            // This filter matches only fields still in the contract, so no row is added to
            // toBeSaved by both passes.
            detailMap.get(cnBookId).stream()
                    .filter(detail -> getValidationFilter(updatedCustomFieldMap, detail))
                    .forEach(detail -> {
                        detail.setFieldValue(null);
                        toBeSaved.add(detail);
                    });

            updatedCustomFieldMap.forEach((fieldName, field) -> {
                // The name map is rebuilt for each updated field; only names missing from the
                // book's rows lead to a new row.
                Map<String, ClientCustomFieldDetail> existingDetails = detailMap.get(cnBookId).stream().collect(Collectors.toMap(ClientCustomFieldDetail::getFieldName, Function.identity()));
                if (!existingDetails.containsKey(fieldName)) {
                    toBeSaved.add(create(cnBookId, field));
                }
            });
        });
        return saveAll(toBeSaved);
    }

    private boolean getValidationFilter(Map<String, CustomField> updatedCustomFieldMap, ClientCustomFieldDetail detail) {
        // True only when the field is still in the contract and its stored value fails that
        // field's validation, which is the case where the value is cleared.
        return updatedCustomFieldMap.containsKey(detail.getFieldName()) && !customFieldDefinitionService.validate(updatedCustomFieldMap.get(detail.getFieldName()), detail.getFieldValue());
    }

    @Override
    public Map<Long, String> getCustomFieldValuesWithName(List<Long> cnBookIds, String fieldName) {
        // The repository is asked for active rows with the one given field name across all the
        // books.
        List<ClientCustomFieldDetailLiteDTO> customFieldDetailLiteDTOs = clientCustomFieldDetailRepository
                .readClientCustomFieldDetailLiteDTOByCnBookIdInAndFieldNameAndIsActiveIsTrue(cnBookIds, fieldName);
        if (CollectionUtils.isEmpty(customFieldDetailLiteDTOs)) {
            return Maps.newHashMap();
        }
        // Blank values are dropped, so a book whose value is null or empty has no key; if a book
        // has two matching rows, the later one wins.
        return customFieldDetailLiteDTOs.stream()
                .filter(dto->!StringUtils.isEmpty(dto.getFieldValue()))
                .collect(Collectors.toMap(dto->Long.parseLong(String.valueOf(dto.getCnBookId())), dto->String.valueOf(dto.getFieldValue()) ,(a,b)->b));
    }

    private ClientCustomFieldDetail create(Long cnBookId, CustomField customField) {
        ClientCustomFieldDetail clientCustomFieldDetail = new ClientCustomFieldDetail();
        clientCustomFieldDetail.setCnBookId(cnBookId);
        clientCustomFieldDetail.setFieldName(customField.getFieldName());
        // The value starts as the field's fixed value, which is null when the field has none.
        clientCustomFieldDetail.setFieldValue(customField.getFixedValue());
        return clientCustomFieldDetail;

    }
}
