package com.dortavik.zoom.billing.service;

import com.dortavik.zoom.billing.entity.mysql.ConsignmentBoxDetails;

import java.util.List;

public interface ConsignmentBoxDetailsService {
  public ConsignmentBoxDetails save(ConsignmentBoxDetails consignmentBoxDetails);

  /**
   * The list form of save returns a list, while the single form returns one entity.
   */
  public List<ConsignmentBoxDetails> save(List<ConsignmentBoxDetails> consignmentBoxDetails);

  /**
   * The update takes the new values together with a single cnBookId.
   */
  public List<ConsignmentBoxDetails> update(List<ConsignmentBoxDetails> consignmentBoxDetails,
      Long cnBookId);

}
