/*
 * Matches a consignment's origin and destination against imported lane param rows. Each lookup
 * builds nine hashes of the form origin|destination|paramId, pairing branch code, pc code and the
 * wildcard * on each side, and queries the repository with all nine at once. checkLaneEligibility
 * only asks whether any clause row matches. fetchCustomParam fetches action rows and ranks them
 * through figurePreferredParam so the most specific lane wins. The validate methods require a
 * non-empty param id with at least one imported row.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomClauseParam;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.LaneCustomActionParamRepository;
import com.dortavik.zoom.billing.repository.mongo.LaneCustomClauseParamRepository;
import com.dortavik.zoom.billing.service.LaneCustomDiscountService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class LaneCustomDiscountServiceImpl implements LaneCustomDiscountService {

  private static final Logger log = LoggerFactory.getLogger(LaneCustomDiscountServiceImpl.class);

  private static final String ORIGIN_DESTINATION_KEY_FORMAT = "%s,%s";
  private static final String ASTERISK = "*";

  @Autowired
  private LaneCustomActionParamRepository laneCustomActionParamRepository;

  @Autowired
  private LaneCustomClauseParamRepository laneCustomClauseParamRepository;

  /**
   * The nine hashes cover every pair from {branch, pc, *} on each side. The consignment is
   * eligible if any clause row exists for any of them, so a stored *|* row makes every consignment
   * eligible for that clause. A null code is formatted as the text null.
   */
  @Override
  public boolean checkLaneEligibility(
      ConsignmentBookDTO consignmentBookDTO, ClientDiscount.DiscountCondition.Clause clause) {
    List<String> hashes = new ArrayList<>(8);
    hashes.add(prepareClauseHash(clause.getCustomClauseId(), consignmentBookDTO.getFromBranchCode(),
        consignmentBookDTO.getToBranchCode()));
    hashes.add(prepareClauseHash(clause.getCustomClauseId(), consignmentBookDTO.getFromBranchCode(),
        consignmentBookDTO.getToPcCode()));
    hashes
        .add(prepareClauseHash(clause.getCustomClauseId(), consignmentBookDTO.getFromPcCode(),
            consignmentBookDTO.getToBranchCode()));
    hashes.add(prepareClauseHash(clause.getCustomClauseId(), consignmentBookDTO.getFromPcCode(),
        consignmentBookDTO.getToPcCode()));
    hashes.add(
        prepareClauseHash(clause.getCustomClauseId(), consignmentBookDTO.getFromBranchCode(),
            ASTERISK));
    hashes.add(prepareClauseHash(clause.getCustomClauseId(), consignmentBookDTO.getFromPcCode(),
        ASTERISK));
    hashes.add(
        prepareClauseHash(clause.getCustomClauseId(), ASTERISK, consignmentBookDTO.getToBranchCode
            ()));
    hashes
        .add(prepareClauseHash(clause.getCustomClauseId(), ASTERISK, consignmentBookDTO.getToPcCode
            ()));
    hashes.add(prepareClauseHash(clause.getCustomClauseId(), ASTERISK, ASTERISK));
    List<LaneCustomClauseParam> params =
        laneCustomClauseParamRepository.findByHashIn(hashes);
    return !params.isEmpty();
  }

  /**
   * Returns null when nothing matches. Otherwise the repository's first row is kept only as a
   * fallback, and figurePreferredParam replaces it with the most specific match it finds.
   */
  @Override
  public LaneCustomActionParam fetchCustomParam(ConsignmentBookDTO consignmentBookDTO,
      ClientDiscount.DiscountCondition.DiscountAction laneDiscountAction) {

    List<LaneCustomActionParam> params = fetchCustomActionParams(laneDiscountAction,
        consignmentBookDTO.getFromBranchCode(), consignmentBookDTO.getToBranchCode(),
        consignmentBookDTO.getFromPcCode(), consignmentBookDTO.getToPcCode());

    if (CollectionUtils.isEmpty(params)) {
      log.info(
          "No eligible lane action param found for consignment {}. Discount could not be applied",
          consignmentBookDTO.getCnote());
      return null;
    }

    LaneCustomActionParam preferredParam = params.get(0);
    return figurePreferredParam(consignmentBookDTO.getFromBranchCode(),
        consignmentBookDTO.getToBranchCode(), consignmentBookDTO.getFromPcCode(),
        consignmentBookDTO.getToPcCode(), params, preferredParam);
  }

  /**
   * Same lookup as the DTO overload, with the lane codes read from the ConsignmentBook entity.
   */
  @Override
  public LaneCustomActionParam fetchCustomParam(ConsignmentBook consignmentBook,
      ClientDiscount.DiscountCondition.DiscountAction laneDiscountAction) {

    List<LaneCustomActionParam> params = fetchCustomActionParams(laneDiscountAction,
        consignmentBook.getFromBranchCode(), consignmentBook.getToBranchCode(),
        consignmentBook.getFromPcCode(), consignmentBook.getToPcCode());

    if (CollectionUtils.isEmpty(params)) {
      log.info(
          "No eligible lane action param found for consignment {}. Discount could not be applied",
          consignmentBook.getCnote());
      return null;
    }

    LaneCustomActionParam preferredParam = params.get(0);
    return figurePreferredParam(consignmentBook.getFromBranchCode(),
        consignmentBook.getToBranchCode(), consignmentBook.getFromPcCode(),
        consignmentBook.getToPcCode(), params, preferredParam);
  }

  /**
   * Throws on a null or empty id, and again when no action row carries that id. The one-row page
   * limits the existence check to a single record.
   */
  @Override
  public void validateActionParamId(String actionParamId) {
    if (StringUtils.isEmpty(actionParamId)) {
      throw new ZoomBillingException("Missing action param id for lanes.");
    }
    Pageable pageable = PageRequest.of(0, 1);
    if (laneCustomActionParamRepository.findByParamId(actionParamId, pageable).size() == 0) {
      throw new ZoomBillingException("Custom lane action params file not imported correctly. "
          + "Contact Support!");
    }
  }

  /**
   * Same two checks as validateActionParamId, run against the clause param rows.
   */
  @Override
  public void validateClauseParamId(String clauseParamId) {
    if (StringUtils.isEmpty(clauseParamId)) {
      throw new ZoomBillingException(
          "Missing lane custom clause params id. Try reuploading the lanes file.");
    }
    Pageable pageable = PageRequest.of(0, 1);
    if (laneCustomClauseParamRepository.findByParamId(clauseParamId, pageable).isEmpty()) {
      throw new ZoomBillingException("Custom lane clause params file not imported correctly. "
          + "Contact Support!");
    }
  }

  /*
    Preference Order
    1. (C, C)
    2. (C, PC)
    3. (PC, C)
    4. (PC, PC)
    5. (C, *)
    6. (*, C)
    7. (PC, *)
    8. (*, PC)
   */
  private LaneCustomActionParam figurePreferredParam(String fromBranchCode, String toBranchCode,
      String fromPcCode, String toPcCode, List<LaneCustomActionParam> params,
      LaneCustomActionParam preferredParam) {
    // Builds keys in the order of the comment above, where C is the branch code and PC the pc
    // code. The nested loops give (C,C), (C,PC), (PC,C), (PC,PC), followed by the four one-sided
    // wildcard keys. (*,*) is not listed, so a row that matched only through it comes back only as
    // the preferredParam fallback.
    List<String> originDestinationInPreferenceOrder = new ArrayList<>();
    for (String fromCode : Arrays.asList(fromBranchCode, fromPcCode)) {
      for (String toCode : Arrays.asList(toBranchCode, toPcCode)) {
        originDestinationInPreferenceOrder
            .add(prepareOriginDestinationKey(fromCode, toCode));
      }
    }
    originDestinationInPreferenceOrder.add(prepareOriginDestinationKey(fromBranchCode, ASTERISK));
    originDestinationInPreferenceOrder.add(prepareOriginDestinationKey(ASTERISK, toBranchCode));
    originDestinationInPreferenceOrder.add(prepareOriginDestinationKey(fromPcCode, ASTERISK));
    originDestinationInPreferenceOrder.add(prepareOriginDestinationKey(ASTERISK, toPcCode));

    // Keys use origin,destination rather than the pipe hash. Collectors.toMap throws
    // IllegalStateException if two fetched rows share the same origin and destination.
    Map<String, LaneCustomActionParam> actionParamMapByOriginDestination =
        params.stream().collect(Collectors.toMap(
            p -> prepareOriginDestinationKey(p.getOrigin(), p.getDestination()),
            Function.identity()));

    // The first key present wins. For example, with rows for (C,*) and (PC,PC), the (PC,PC) row is
    // returned because it comes earlier in the list.
    for (String fromTo : originDestinationInPreferenceOrder) {
      if (actionParamMapByOriginDestination.containsKey(fromTo)) {
        return actionParamMapByOriginDestination.get(fromTo);
      }
    }

    return preferredParam;
  }

  /**
   * Uses the same nine pairs as checkLaneEligibility, all for one action param id. Ranking happens
   * afterwards in figurePreferredParam.
   */
  private List<LaneCustomActionParam> fetchCustomActionParams(
      ClientDiscount.DiscountCondition.DiscountAction discountAction,
      String fromBranchCode,
      String toBranchCode, String fromPcCode, String toPcCode) {
    List<String> hashes = new ArrayList<>(8);
    hashes.add(
        prepareActionHash(discountAction.getCustomActionParamsId(), fromBranchCode, toBranchCode));
    hashes.add(
        prepareActionHash(discountAction.getCustomActionParamsId(), fromBranchCode, toPcCode));
    hashes
        .add(prepareActionHash(discountAction.getCustomActionParamsId(), fromPcCode, toBranchCode));
    hashes.add(prepareActionHash(discountAction.getCustomActionParamsId(), fromPcCode, toPcCode));
    hashes.add(prepareActionHash(discountAction.getCustomActionParamsId(), fromBranchCode, ASTERISK));
    hashes.add(prepareActionHash(discountAction.getCustomActionParamsId(), fromPcCode, ASTERISK));
    hashes.add(prepareActionHash(discountAction.getCustomActionParamsId(), ASTERISK, toBranchCode));
    hashes.add(prepareActionHash(discountAction.getCustomActionParamsId(), ASTERISK, toPcCode));
    hashes.add(prepareActionHash(discountAction.getCustomActionParamsId(), ASTERISK, ASTERISK));
    return laneCustomActionParamRepository.findByHashIn(hashes);
  }

  /**
   * Clause and action hashes share the format origin|destination|id, for example BR1|*|P9. They
   * must match how the imported rows were hashed, or findByHashIn finds nothing.
   */
  private String prepareClauseHash(String id, String origin, String destination) {
    return String.format("%s|%s|%s", origin, destination, id);
  }

  private String prepareActionHash(String id, String origin, String destination) {
    return String.format("%s|%s|%s", origin, destination, id);
  }

  /**
   * Gives origin,destination, used only to rank rows that have already been fetched.
   */
  private String prepareOriginDestinationKey(String origin, String destination) {
    return String
        .format(ORIGIN_DESTINATION_KEY_FORMAT, origin, destination);
  }
}
