/*
 * Declares the lane lookups for a custom discount clause: fetching the lane param for a clause and
 * branch pair, and checking a consignment's lane against a clause.
 */
package com.dortavik.zoom.billing.service.retailspotdiscount;

import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;

import java.util.Optional;

public interface LaneCustomParamService {

    /**
     * An absent lane param comes back as an empty Optional.
     */
    Optional<LaneCustomParam> getCustomLaneParam(final String customClauseId, final String originBranch,
            final String destinationBranch);

    Boolean checkLaneEligibility(final ConsignmentBookDTO consignmentBookDTO,
            final ClientDiscount.DiscountCondition.Clause clause);
}
