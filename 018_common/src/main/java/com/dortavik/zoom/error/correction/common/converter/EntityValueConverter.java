/*
 * Maps client request DTOs to EntityValue models, and an EntityValue's stored value back to typed
 * lists of volume or weight details. The injected Jackson ObjectMapper does each mapping through
 * convertValue, matching fields by name. Request conversion stamps the client id from ClientUtils
 * onto each result, so it needs that id to be set for the current call. Volume lists have each
 * entry's volume recalculated before return; weight lists come back as mapped.
 */
package com.dortavik.zoom.error.correction.common.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDTO;
import com.dortavik.zoom.error.correction.client.dto.VolumeDetailDTO;
import com.dortavik.zoom.error.correction.client.dto.WeightDetailDTO;
import com.dortavik.zoom.error.correction.common.model.EntityValue;
import com.dortavik.zoom.error.correction.common.utils.ClientUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class EntityValueConverter {

  private final ObjectMapper objectMapper;

  public EntityValue convertFromRequestDto(EntityValueRequestDTO entityValueRequestDto) {
    EntityValue entityValue = objectMapper.convertValue(entityValueRequestDto, EntityValue.class);
    // The client id always comes from ClientUtils and replaces whatever the mapping put there.
    entityValue.setClientId(ClientUtils.getClientId());
    return entityValue;
  }

  public List<EntityValue> convertFromRequestDtoList(
      List<EntityValueRequestDTO> entityValueRequestDtoList) {

    // Null or empty input returns an immutable empty list, so callers must not add to it.
    if (CollectionUtils.isEmpty(entityValueRequestDtoList)) {
      return Collections.emptyList();
    }

    return entityValueRequestDtoList
        .stream()
        .map(this::convertFromRequestDto)
        .collect(Collectors.toList());
  }

  public List<VolumeDetailDTO> convertToVolumeDtoList(EntityValue entityValue){
    List<VolumeDetailDTO> qcVolumeDetailDTOS = objectMapper
        .convertValue(entityValue.getValue(),
            TypeFactory
                .defaultInstance()
                .constructCollectionType(List.class, VolumeDetailDTO.class)
        );
    // Each mapped DTO is updated in place, so the returned list already holds the recalculated
    // volumes.
    qcVolumeDetailDTOS
        .stream()
        .forEach(VolumeDetailDTO::calculateAndUpdateVolume);
    return qcVolumeDetailDTOS;
  }

  public List<WeightDetailDTO> convertToWeightDtoList(EntityValue entityValue){
    // No recalculation is done here, unlike the volume list.
    return objectMapper
        .convertValue(entityValue.getValue(),
            TypeFactory
                .defaultInstance()
                .constructCollectionType(List.class, WeightDetailDTO.class)
        );
  }

  @Autowired
  public EntityValueConverter(
      final ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }
}
