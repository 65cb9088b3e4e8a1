/*
 * Holds the string keys under which bulk consignment tracking accepts its optional filters; the
 * class only carries constants, and its constructor always throws.
 */
package com.dortavik.zoom.backend.client.constants;

public final class BulkCnTrackingConstants {

    private BulkCnTrackingConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static final String CLIENT_CODE_OPTIONAL_FILTER_KEY = "clientCode";

    public static final String BF_ORGANIZATION_CODE_OPTIONAL_FILTER_KEY = "bfOrganizationCode";

    public static final String USER_MOBILE_NUMBER_OPTIONAL_FILTER_KEY = "userMobileNumber";

}
