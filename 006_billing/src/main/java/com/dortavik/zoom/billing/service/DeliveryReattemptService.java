/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for delivery reattempt
 * records.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.DeliveryReattemptDTO;
import com.dortavik.zoom.billing.entity.mysql.DeliveryReattempt;

import java.util.Collection;
import java.util.List;

public interface DeliveryReattemptService {

  void save(DeliveryReattempt deliveryReattempt);

  DeliveryReattempt getByCnBookId(Long id);

  DeliveryReattemptDTO getDtoByCnBookId(Long cnBookId);

  /**
   * Despite the name, it takes Long book ids, not cnote strings.
   */
  List<DeliveryReattempt> getByCnotesIn(Collection<Long> cnBookIds);

  DeliveryReattemptDTO convert(DeliveryReattempt deliveryReattempt);

  DeliveryReattempt convert(DeliveryReattemptDTO deliveryReattemptDTO);
}
