/*
 * Stops the replay Kafka listener container once it reports being idle. At startup it registers
 * itself as that container's application event publisher, so the container's events arrive here
 * instead of in the Spring context. A ListenerContainerIdleEvent triggers stop(); every other
 * event is only logged.
 */
package com.dortavik.zoom.billing.event.eventpublisher;

import com.dortavik.zoom.billing.event.listenercontainer.ListenerContainer;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.kafka.event.ListenerContainerIdleEvent;
import org.springframework.stereotype.Component;

@Component
public class ReplayTopicEventPublisher implements ApplicationEventPublisher {

    private static final Logger log = LoggerFactory.getLogger(ReplayTopicEventPublisher.class);

    @Autowired
    @Qualifier("replayListener")
    private ListenerContainer listenerContainer;

    @PostConstruct
    private void init() {
        listenerContainer.registerEventPublisher(this);
    }

    @Override
    public void publishEvent(Object event) {
        log.info("[KAFKA] Received application event..");
        if (event instanceof ListenerContainerIdleEvent) {
            log.info("[KAFKA] Received ListenerContainerIdleEvent application event..");
            // Stopping here also records the replay as successfully completed, so an idle period
            // ends the replay run.
            listenerContainer.stop();
        }
    }
}
