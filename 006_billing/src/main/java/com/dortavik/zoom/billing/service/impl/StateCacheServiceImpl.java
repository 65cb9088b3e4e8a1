/*
 * Serves state details from three shared, static, time-based caches, keyed by state code, by ISO
 * code and by display name. Each public lookup first runs a health check on its own cache. When
 * CommonUtils.checkIfEmpty reports true for that cache and the DEFAULT_STATE key, the cache is
 * refilled in one batch from MetaStoreClient. Every refill ends by inserting the DEFAULT_STATE
 * entry, the same key the health check is given. Lookups only read the cache, so a key the refill
 * did not load gives null rather than a remote call.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.cache.Cache;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.dtos.StateDTO;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.service.StateCacheService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StateCacheServiceImpl implements StateCacheService {

    private static final Logger log = LoggerFactory
            .getLogger(StateCacheServiceImpl.class);

    /**
     * Key added to every cache after each refill and passed to each health check; looking it up
     * returns DEFAULT_DETAILS.
     */
    private static final String DEFAULT_STATE = "META";

    /**
     * One empty StateDTO object shared by all three caches as the value under DEFAULT_STATE.
     */
    private static final StateDTO DEFAULT_DETAILS = new StateDTO();

    /**
     * The three caches are static, so all instances of this service share them, and each is built
     * with the same minutes-based settings (120, 1000).
     */
    private static Cache<String, StateDTO> stateCodeVsStateDetails =
            CommonUtils.buildTimeBasedCache(TimeUnit.MINUTES, 120, 1000);

    private static Cache<String, StateDTO> stateIsoCodeVsStateDetails =
            CommonUtils.buildTimeBasedCache(TimeUnit.MINUTES, 120, 1000);

    private static Cache<String, StateDTO> stateDisplayNameVsStateDetails =
            CommonUtils.buildTimeBasedCache(TimeUnit.MINUTES, 120, 1000);

    @Autowired
    private MetaStoreClient metaStoreClient;

    /**
     * Fills the state-code cache from the non-ISO map. Nothing here catches errors, so a failing
     * client call or a null map inside the response reaches the lookup that triggered the refill,
     * and the default entry is then not added.
     */
    private void prefill() {
        Response<Map<String, StateDTO>> response = metaStoreClient
                .getStateCodeToDetailsMap(false);
        stateCodeVsStateDetails.putAll(response.getResponse());
        // Put Default
        stateCodeVsStateDetails.put(DEFAULT_STATE, DEFAULT_DETAILS);
    }

    /**
     * Same as prefill, but requests the map with true and fills the ISO-code cache.
     */
    private void prefillIso() {
        Response<Map<String, StateDTO>> response = metaStoreClient
                .getStateCodeToDetailsMap(true);
        stateIsoCodeVsStateDetails.putAll(response.getResponse());
        // Put Default
        stateIsoCodeVsStateDetails.put(DEFAULT_STATE, DEFAULT_DETAILS);
    }

    /**
     * Builds the display-name cache by re-keying the same non-ISO map that prefill loads.
     */
    private void prefillDisplayName() {
        Response<Map<String, StateDTO>> response = metaStoreClient
                .getStateCodeToDetailsMap(false);

        // The cache is keyed by display name, so a later state with the same name replaces an
        // earlier one. A state with a null display name is skipped, since the cache cannot hold
        // a null key.
        try {
            for (Map.Entry<String, StateDTO> entry : response.getResponse()
                    .entrySet()) {
                if (entry.getValue().getDisplayName() == null) {
                    continue;
                }
                stateDisplayNameVsStateDetails
                        .put(entry.getValue().getDisplayName(), entry.getValue());
            }
        } catch (Exception e) {
            log.error("Exception while prefilling State  display name Vs State cache: {}",
                    ExceptionUtils.getStackTrace(e));
        }

        // Put Default
        stateDisplayNameVsStateDetails.put(DEFAULT_STATE, DEFAULT_DETAILS);
    }

    /**
     * Checks the state-code cache and refills it when needed, before the lookup reads it.
     */
    private void checkCacheHealth() {
        if (CommonUtils.checkIfEmpty(stateCodeVsStateDetails, DEFAULT_STATE)) {
            prefill();
        }
    }

    private void checkIsoCacheHealth() {
        if (CommonUtils.checkIfEmpty(stateIsoCodeVsStateDetails, DEFAULT_STATE)) {
            prefillIso();
        }
    }

    private void checkDisplayNameCacheHealth() {
        if (CommonUtils
                .checkIfEmpty(stateDisplayNameVsStateDetails, DEFAULT_STATE)) {
            prefillDisplayName();
        }
    }

    /**
     * The health check must run before getIfPresent so a cleared or expired cache is reloaded
     * first. An unknown code returns null; a null code makes the Guava cache throw
     * NullPointerException.
     */
    @Override
    public StateDTO getStateDetailsByStateCode(String stateCode) {
        checkCacheHealth();
        return stateCodeVsStateDetails.getIfPresent(stateCode);
    }

    @Override
    public StateDTO getStateDetailsByStateIsoCode(String stateIsoCode) {
        checkIsoCacheHealth();
        return stateIsoCodeVsStateDetails.getIfPresent(stateIsoCode);
    }

    @Override
    public StateDTO getStateDetailsByStateDisplayName(String stateDisplayName) {
        checkDisplayNameCacheHealth();
        return stateDisplayNameVsStateDetails.getIfPresent(stateDisplayName);
    }
}
