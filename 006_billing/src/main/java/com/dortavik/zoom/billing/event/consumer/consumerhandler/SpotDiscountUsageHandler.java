/*
 * Pushes spot discount usage counts to CMS. It is registered under SPOT_DISCOUNT_USAGE_COUNT, and
 * handle sends the discount code and its usage count through CmsServiceClient, signed with the
 * configured shared signature and tagged with the ZOOM_RETAIL service type. Any response that is
 * not a clean success becomes a ZoomBillingException. Exceptions from the client call itself are
 * not caught here and reach the caller as they are.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.SpotDiscountUsagePayload;
import com.dortavik.zoom.billing.enums.ZoomBillingEventPayload;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class SpotDiscountUsageHandler implements ConsumerHandler<SpotDiscountUsagePayload> {

    @Autowired
    @Qualifier("defaultEventConsumer")
    private ServiceConsumer baseConsumer;

    @Autowired
    private CmsServiceClient cmsServiceClient;

    /**
     * Read from the shared.signature property and sent as the first argument of the CMS call.
     */
    @Value("${shared.signature}")
    private String sharedSignature;

    @PostConstruct
    private void init() {
        baseConsumer.register(this, ZoomBillingEventPayload.SPOT_DISCOUNT_USAGE_COUNT.name());
    }

    @Override
    @Transactional
    public void handle(
            SpotDiscountUsagePayload spotDiscountUsagePayload) {
        log.info("Handling spot discount usage payload.... - {}", spotDiscountUsagePayload);
        Response<Boolean> updateUsageCountResponse =
                cmsServiceClient.updateUsageCount(sharedSignature, ServiceType.ZOOM_RETAIL.name(),
                        spotDiscountUsagePayload.getDiscountCode(), spotDiscountUsagePayload.getUsageCount());
        // Three cases fail: no response, a non-blank error message, or a response flag that is
        // false or null, since isNotTrue treats null as not true. For example, flag true with a
        // blank message passes, while flag true with error "x" still throws.
        if (updateUsageCountResponse == null || StringUtils.isNotBlank(updateUsageCountResponse.getErrorMessage())
                || BooleanUtils.isNotTrue(updateUsageCountResponse.getResponse())) {
            throw new ZoomBillingException(
                    "Failed to update usage count to " + spotDiscountUsagePayload.getUsageCount() + " in CMS for " +
                            spotDiscountUsagePayload.getDiscountCode());
        }
        log.info("successfully spot discount usage payload event - {}", spotDiscountUsagePayload);
    }

    @Override
    public String getKey(SpotDiscountUsagePayload payload) {
        // Keyed by discount code, unlike the consignment handlers, so usage events for one
        // discount share a key.
        return payload.getDiscountCode();
    }

}
