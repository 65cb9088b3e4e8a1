/*
 * Records event ids and reports whether an id has already been stored, so a caller can check
 * before handling an event and record the id afterwards. Blank or null ids are never stored and
 * are always reported as absent.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.entity.mysql.KafkaEvent;
import com.dortavik.zoom.billing.repository.mysql.KafkaEventRepository;
import com.dortavik.zoom.billing.service.KafkaEventService;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(
    onConstructor = @__(@Autowired))
public class KafkaEventServiceImpl implements KafkaEventService {

  private final KafkaEventRepository kafkaEventRepository;

  @Override
  public void persistEventId(String eventId) {
    if (StringUtils.isNotBlank(eventId)) {
      kafkaEventRepository.save(KafkaEvent.builder().eventId(eventId).build());
    }
  }

  @Override
  public boolean isEventIdPresent(String eventId) {
    // Returns false for blank input before any query runs; otherwise an id counts as present only
    // if at least one matching row is active.
    return StringUtils.isNotBlank(eventId) && kafkaEventRepository
        .findByEventIdAndIsActiveIsTrue(eventId).stream().findAny().isPresent();
  }
}
