/*
 * Lists the user groups, and every constant name starts with ZOOM_. fetchType derives the short
 * type name by removing that prefix. CBM_BDM bundles two members as a fixed list.
 */
package com.dortavik.zoom.backend.client.enums;

import java.util.Arrays;
import java.util.List;

public enum ZoomUserType {
    ZOOM_ADMIN,
    ZOOM_DEV,
    ZOOM_HOD,
    ZOOM_HQTR,
    ZOOM_HQTR_RM,
    ZOOM_RM,
    ZOOM_HQTR_CLM,
    ZOOM_CLM,
    ZOOM_PCM,
    ZOOM_PCM_DRS,
    ZOOM_PCE,
    ZOOM_BO_PCE,
    ZOOM_BP_TERMINAL,
    ZOOM_DEPS_DESK,
    ZOOM_PA,
    ZOOM_SA_CASHIER,
    ZOOM_OA,
    ZOOM_CAPTAIN,
    ZOOM_BF_TERMINAL,
    ZOOM_DF_USER,
    ZOOM_BF_CAPTAIN,
    ZOOM_BF_OA,
    ZOOM_NETWORK_PLANNER_ACTION,
    ZOOM_POD_CELL,
    ZOOM_CBM,
    ZOOM_BDM,
    ZOOM_TECH_SUPPORT,
    ZOOM_DATAPORTAL_MANAGER,
    ZOOM_READ_ONLY,
    ZOOM_FINANCE,
    ZOOM_DATAPORTAL_PLANNING,
    ZOOM_CUSTOMER_EXPERIENCE,
    ZOOM_BP_TEAM,
    ZOOM_BF_TEAM,
    ZOOM_SNOP,
    ZOOM_REPORTING_USER,
    ZOOM_REPORTING_ADMIN,
    ZOOM_REPORTING_SUPER_ADMIN,
    ZOOM_OPC_NETWORK_ADMIN,
    ZOOM_OPC_ADMIN,
    ZOOM_OPC_PLANNING,
    ZOOM_OPC_CLIENTSERVICES,
    ZOOM_BP,
    ZOOM_BP_USER,
    ZOOM_RP_ADMIN,
    ZOOM_RP_USER,
    ZOOM_BF_SA_ADMIN,
    ZOOM_BF_SA_USER,
    ZOOM_CLIENT_ADMIN,
    ZOOM_CLIENT_CONSIGNOR,
    ZOOM_CLIENT_CONSIGNEE,
    ZOOM_FINANCE_BD_TEAM,
    ZOOM_FINANCE_BF_FM,
    ZOOM_FINANCE_BF_TEAM,
    ZOOM_FINANCE_BP_TEAM,
    ZOOM_FINANCE_BUSINESS_CONTROLLER, // Business Controller
    ZOOM_FINANCE_EXECUTIVE, // Finance Executive
    ZOOM_FINANCE_MANAGER, // Finance Manager
    ZOOM_FINANCE_OPERATIONS_HEAD, // Finance Operations Head
    ZOOM_FINANCE_PRICING_GOVERNANCE_TEAM, // Pricing & Governance
    ZOOM_FINANCE_VP, // Finance VP
    ;

    /**
     * The prefix that every constant name above begins with.
     */
    public static final String ZOOM_GROUP_PREFIX = "ZOOM_";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on this constant throws
     * UnsupportedOperationException.
     */
    public static final List<ZoomUserType> CBM_BDM = Arrays.asList(ZOOM_CBM, ZOOM_BDM);

    /**
     * The replace call removes every occurrence of ZOOM_, not only the leading one. No constant
     * repeats it after the prefix, so each result is the name minus its first five characters. For
     * example, ZOOM_HQTR_RM gives HQTR_RM and ZOOM_FINANCE_VP gives FINANCE_VP.
     */
    public String fetchType() {
        return this.name().replace("ZOOM_", "");
    }
}
