/*
 * Resolves lane params for custom discount clauses by building four lookup keys of the form
 * origin|destination|clauseId, with "*" standing in for either branch or both. Both methods send
 * the same four keys to the repository in one hash-in query. One picks the most specific stored
 * row, and the other only checks that any row exists. The repository is the only state, so calls
 * need no order.
 */
package com.dortavik.zoom.billing.service.retailspotdiscount.impl;

import com.google.common.collect.Sets;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.repository.mysql.retailspotdiscount.LaneCustomParamRepository;
import com.dortavik.zoom.billing.service.retailspotdiscount.LaneCustomParamService;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class LaneCustomParamServiceImpl implements LaneCustomParamService {

  /**
   * Stored hashes use this as the wildcard branch value.
   */
  private static final String ASTERISK = "*";

  private final LaneCustomParamRepository laneCustomParamRepository;

  /**
   * Picks the most specific lane param: exact lane first, then origin-only, destination-only and
   * finally the wildcard lane.
   */
  @Override
  public Optional<LaneCustomParam> getCustomLaneParam(String customClauseId, String originBranch,
      String destinationBranch) {
    // Lower numbers are more specific. With origin A, destination B and clause C, the keys are
    // A|B|C=1, A|*|C=2, *|B|C=3 and *|*|C=4.
    Map<String, Integer> hashPriorityOrder = new HashMap<>();
    hashPriorityOrder.put(String.format("%s|%s|%s", originBranch, destinationBranch, customClauseId), 1);
    hashPriorityOrder.put(String.format("%s|%s|%s", originBranch, ASTERISK, customClauseId), 2);
    hashPriorityOrder.put(String.format("%s|%s|%s", ASTERISK, destinationBranch, customClauseId), 3);
    hashPriorityOrder.put(String.format("%s|%s|%s", ASTERISK, ASTERISK, customClauseId), 4);

    // If the rows found are A|*|C and *|*|C, min keeps A|*|C. If no rows are found, the result is
    // an empty Optional.
    return laneCustomParamRepository.findByHashIn(hashPriorityOrder.keySet()).stream()
        .min(Comparator.comparingInt(laneCustomParam -> hashPriorityOrder.get(laneCustomParam.getHash())));
  }

  @Override
  public Boolean checkLaneEligibility(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount.DiscountCondition.Clause clause) {
    // String.format writes a null value here as the text "null", so the key is still built.
    String customClauseId = clause.getCustomClauseId();
    String originBranch = consignmentBookDTO.getFromBranchCode();
    String destinationBranch = consignmentBookDTO.getToBranchCode();

    // This queries the same four keys as getCustomLaneParam, so it is true exactly when that
    // method would find a param for these branch codes.
    return CollectionUtils.isNotEmpty(
        laneCustomParamRepository.findByHashIn(Sets.newHashSet(
            String.format("%s|%s|%s", originBranch, destinationBranch, customClauseId),
            String.format("%s|%s|%s", originBranch, ASTERISK, customClauseId),
            String.format("%s|%s|%s", ASTERISK, destinationBranch, customClauseId),
            String.format("%s|%s|%s", ASTERISK, ASTERISK, customClauseId))
        ));
  }
}
