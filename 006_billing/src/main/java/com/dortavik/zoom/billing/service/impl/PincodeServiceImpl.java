/*
 * Resolves a pincode to its Pincode details and then classifies it for surcharges. Details come
 * from a map held by CacheFactory when the pincode is there, otherwise from the meta store
 * service. The green tax, metro congestion and hard-region checks match the resolved pincode
 * against regular expressions taken from configuration. The special-zone check looks the pincode
 * up among active air special pincodes. The hard-region and special-zone checks apply only to
 * DORTAVIK_AIR. refreshCache runs under a distributed lock whose key is one fixed constant.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.response.Response;
import com.dortavik.meta.constants.ResponseStatus;
import com.dortavik.meta.exceptions.ApplicationException;
import com.dortavik.zoom.billing.cache.CacheFactory;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.enums.GreenTaxApplicableCity;
import com.dortavik.zoom.billing.pojo.Pincode;
import com.dortavik.zoom.billing.repository.mongo.AirSpecialPinCodeRepository;
import com.dortavik.zoom.billing.service.PincodeService;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PincodeServiceImpl implements PincodeService {

    private static final Logger log = LoggerFactory.getLogger(PincodeServiceImpl.class);
    private static final String PINCODE_UPDATE_KEY = "PINCODE_UPDATE_GLOBAL_KEY";
    @Autowired
    private CacheFactory cacheFactory;
    @Autowired
    private MetaStoreClient metaStoreClient;
    @Value("${delhi.pincodes}")
    private String delhiPincodesPattern;
    @Value("${delhi.ncr.pincodes}")
    private String delhiNCRPincodesPattern;
    @Value("${metro.pincodes}")
    private String metroPinCodes;

    @Autowired
    private AirSpecialPinCodeRepository airSpecialPinCodeRepository;
    @Value("${hard.pincodes}")
    private String hardPinCodes;

    @Override
    public Pincode fetchDetails(String pincode) {
        log.info("Fetching pincode details");
        Pincode pincodeDTO = null;

        // Checking for the key and reading it are two separate calls, so the cache map is fetched
        // twice on a hit.
        if (pincodeExistsInCache(pincode)) {
            pincodeDTO = fetchDetailsFromCache(pincode);
        } else {
            // On a miss, a returned Pincode is handed to CacheFactory, and the value it gives back
            // is what this method returns.
            Response<Pincode> response = metaStoreClient.searchPincode(pincode);
            if (response.getResponse() != null) {
                pincodeDTO = cacheFactory.populatePincodeStateDetails(response.getResponse());
            } else if (response.getErrorMessage() != null && response.getAppErrorCode() != 200) {
                throw new ApplicationException(
                        ResponseStatus.MICROSERVICE_EXCHANGE_ERROR.getErrorCode(),
                        ResponseStatus.MICROSERVICE_EXCHANGE_ERROR.getErrorMessage());
            }
            log.info("Fetched pincode details");
        }
        return pincodeDTO;
    }

    @Override
    public GreenTaxApplicableCity greenTaxApplicability(String pincode) {
        Pincode pincodeDTO = this.fetchDetails(pincode);

        // Pattern.matches needs the whole pincode to match. The Delhi pattern is tried first, so a
        // pincode matching both patterns is ONLY_DELHI. A pincode matching neither returns null
        // rather than an enum value.
        if (Pattern.matches(delhiPincodesPattern, pincodeDTO.getPincode())) {
            return GreenTaxApplicableCity.ONLY_DELHI;
        } else if (Pattern.matches(delhiNCRPincodesPattern, pincodeDTO.getPincode())) {
            return GreenTaxApplicableCity.DELHI_AND_NCR;
        } else {
            return null;
        }
    }

    @Override
    public Boolean metroCongestionApplicability(String pincode) {
        Pincode pincodeDTO = this.fetchDetails(pincode);

        // The match uses the pincode held in the fetched details, not the argument as given.
        return Pattern.matches(metroPinCodes, pincodeDTO.getPincode());
    }

    @Override
    public Boolean hardRegionApplicability(String pincode, ServiceType serviceType) {
        // Only DORTAVIK_AIR looks up the pincode. Every other service type returns false without a
        // cache or remote call. A null serviceType throws.
        if (serviceType.equals(ServiceType.DORTAVIK_AIR)) {
            Pincode pinCodeDTO = this.fetchDetails(pincode);
            return Pattern.matches(hardPinCodes, pinCodeDTO.getPincode());
        }
        return false;
    }

    @Override
    public Boolean specialZoneApplicability(String pincode, ServiceType serviceType) {
        if (serviceType.equals(ServiceType.DORTAVIK_AIR)) {
            Pincode pinCodeDTO = this.fetchDetails(pincode);
            // Returns true when the repository finds an active special-pincode record with that
            // code.
            return airSpecialPinCodeRepository.findByCodeAndIsActiveIsTrue(pinCodeDTO.getPincode())
                    != null;
        }
        return false;
    }

    @Override
    public String fetchStateIsoCode(String pincode) {
        // Returns the stateName field of the resolved details.
        return fetchDetails(pincode).getStateName();
    }

    @Override
    @Locks(@Lock(ns = LockNamespace.PINCODE_UPDATE_NS, key = PINCODE_UPDATE_KEY))
    public void refreshCache() {
        log.info("Refreshing pincode cache...");
        cacheFactory.refreshPincodeCache();
    }

    private Boolean pincodeExistsInCache(String pincode) {
        return cacheFactory.fetchPincodeStateDetailsMap().containsKey(pincode);
    }

    private Pincode fetchDetailsFromCache(String pincode) {
        // getOrDefault with a null default behaves exactly like get here.
        return cacheFactory.fetchPincodeStateDetailsMap().getOrDefault(pincode, null);
    }
}
