/*
 * Derives numeric ODA and OPA charge buckets from category strings such as ODA_2 and fills them
 * into a consignment DTO when missing. The sanitize method feeds each absent bucket's category to
 * the public extractor, which returns 0 for the listed non-chargeable prefixes and otherwise
 * parses the second underscore-separated part, wrapping any failure in ZoomBillingException.
 */
package com.dortavik.zoom.billing.utils;

import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public final class ZoomBillingUtils {
    private static final Logger log= LoggerFactory.getLogger(ZoomBillingUtils.class);
    /**
     * Matched with startsWith, so any category beginning with one of these, e.g. SERVICEABLE_X,
     * maps to bucket 0.
     */
    private static final List<String> NON_CHARGEABLE_CATEGORIES_LIKE = Lists.newArrayList("SERVICEABLE",
            "NON_CHARGEABLE", "ODA_0",
            "OPA_0");

    private static final Integer SERVICEABLE_CHARGE_BUCKET = 0;
    public static final String UNDERSCORE = "_";

    private static boolean isNonChargeableOdaOpa(String category) {
        return NON_CHARGEABLE_CATEGORIES_LIKE.stream().anyMatch(category::startsWith);
    }

    private static Integer doExtractChargeBucket(String category) {
        // ex. ODA_1 or OPA_2
        String[] components = category.split(UNDERSCORE);
        // ODA_2 splits into [ODA, 2] and returns 2; a category with no underscore throws
        // ArrayIndexOutOfBoundsException, and ODA_X throws NumberFormatException.
        return Integer.parseInt(components[1]);
    }

    public static Integer extractChargeBucketFromOdaOPaCategory(String category) {
        try {
            if (isNonChargeableOdaOpa(category)) {
                return SERVICEABLE_CHARGE_BUCKET;
            }

            return doExtractChargeBucket(category);

        } catch (Exception exception) {
            // The caught exception becomes an extra format argument that String.format ignores, so
            // the message holds only the category; a null category fails at category::startsWith
            // and is reported as null.
            throw new ZoomBillingException("Error while extracting charge bucket from ODA/OPA category %s", category, exception);
        }

    }

    /**
     * Each bucket is filled only when null and its category non-empty, so existing values stay; a
     * bad OPA category throws after the ODA bucket may already be set.
     */
    public static void sanitizeConsignmentOdaOpaChargeBucket(ConsignmentDTO cnDto) {
        if (cnDto.getOdaChargeBucket() == null && !StringUtils.isEmpty(cnDto.getDeliveryOdaCategory())) {
            cnDto.setOdaChargeBucket(extractChargeBucketFromOdaOPaCategory(cnDto.getDeliveryOdaCategory()));
            log.info("Set Oda Charge Bucket as {} for delivery category {}", cnDto.getOdaChargeBucket(), cnDto.getDeliveryOdaCategory());
        }

        if (cnDto.getOpaChargeBucket() == null && !StringUtils.isEmpty(cnDto.getOpaCategory())) {
            cnDto.setOpaChargeBucket(extractChargeBucketFromOdaOPaCategory(cnDto.getOpaCategory()));
            log.info("Set Opa Charge Bucket as {} for opa category {}", cnDto.getOpaChargeBucket(), cnDto.getOpaCategory());
        }
    }

    /**
     * Throwing here blocks instantiation even through reflection, leaving only the static methods
     * usable.
     */
    private ZoomBillingUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
