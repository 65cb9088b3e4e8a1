/*
 * Declares saving, lookup and entity/DTO conversion for FOV records.
 */
package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.entity.mysql.FOV;

import java.util.Collection;
import java.util.List;

public interface FOVService {

  FOV save(FOV fov);

  FOV getByCnBookId(Long id);

  FovDTO getDtoByCnBookId(Long cnBookId);

  List<FOV> getByCnotesIn(Collection<Long> cnBookIds);

  FovDTO convert(FOV fov);

  FOV convert(FovDTO fovDTO);

  /**
   * The only lookup here that takes a String cnote instead of a book id.
   */
  FOV getByCnote(String cnote);
}
