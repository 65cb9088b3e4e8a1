/*
 * Declares saving, lookup by consignment book id, and entity/DTO conversion for hard-copy POD
 * records.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.HardCopyPodDTO;
import com.dortavik.zoom.billing.entity.mysql.HardCopyPod;

import java.util.Collection;
import java.util.List;

public interface HardCopyPodService {

  HardCopyPod save(HardCopyPod hardCopyPod);

  HardCopyPod getByCnBookId(Long id);

  HardCopyPodDTO getDtoByCnBookId(Long cnBookId);

  /**
   * Takes Long book ids despite the name.
   */
  List<HardCopyPod> getByCnotesIn(Collection<Long> cnBookIds);

  HardCopyPodDTO convert(HardCopyPod hardCopyPod);

  HardCopyPod convert(HardCopyPodDTO hardCopyPodDTO);
}
