/*
 * Consumes lane retag events: init registers this bean with the default event consumer under the
 * ZOOM_LANE_RETAG name, and each LaneChangeDTO delivered for it goes to the consignment book
 * update service inside one transaction. Any failure from that service is logged with its full
 * stack trace and rethrown as a ZoomBillingException, so the event is not reported as handled.
 */
package com.dortavik.zoom.billing.event.consumer.consumerhandler;

import com.dortavik.cms.dtos.autotag.LaneChangeDTO;
import com.dortavik.finance.repository.mongo.ComponentRetagLogRepository;
import com.dortavik.zoom.billing.enums.CompassEventName;
import com.dortavik.zoom.billing.event.consumer.serviceConsumer.ServiceConsumer;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookUpdateManagerService;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class LaneRetagHandler implements ConsumerHandler<LaneChangeDTO> {

    @Autowired
    @Qualifier("defaultEventConsumer")
    private ServiceConsumer serviceConsumer;

    @Autowired
    private ConsignmentBookUpdateManagerService consignmentBookUpdateManagerService;

    @Autowired
    private ComponentRetagLogRepository componentRetagLogRepository;

    @PostConstruct
    private void init() {
        // Runs after field injection, so serviceConsumer is already set when this bean registers
        // itself under the event name.
        serviceConsumer.register(this, CompassEventName.ZOOM_LANE_RETAG.name());
    }

    @Override
    @Transactional
    public void handle(LaneChangeDTO laneChangeDTO) {
        // The lane code is read before the try block, so a payload without a lane DTO fails here
        // with an exception that this handler neither logs nor wraps.
        log.info("Handling Lane change event for cnBook {} to {}", laneChangeDTO.getCnBookId(),
                laneChangeDTO.getZoomLaneDTO().getCode());
        try {
            consignmentBookUpdateManagerService.handleLaneRetag(laneChangeDTO);
        } catch (Exception e) {
            log.error("Error occurred for retag {} - {}", laneChangeDTO.getCnBookId(),
                    ExceptionUtils.getFullStackTrace(e));
            throw new ZoomBillingException(
                    "Exception in handling lane retag event. Error - " + ExceptionUtils.getFullStackTrace(e));
        }
        log.info("successfully handled lane retag event for cnbook {}", laneChangeDTO.getCnBookId());
    }

    @Override
    public String getKey(LaneChangeDTO payload) {
        // Events for this handler are keyed by consignment note, not by the cnBook id used in the
        // logs.
        return payload.getCnote();
    }
}
