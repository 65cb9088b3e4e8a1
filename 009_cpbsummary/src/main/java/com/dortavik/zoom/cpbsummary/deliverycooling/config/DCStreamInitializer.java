/*
 * Builds and hands out the KafkaStreams instance for the delivery cooling topology. It takes the
 * qualified StreamsBuilder and the properties from DCKStreamsConfig, sets application.id from
 * delivery_cooling.application.id, and lets the inherited KafkaStreamsInitializer create the
 * streams object. The state listener is tagged with the DELIVERY_COOLING stream name before it is
 * attached.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.config;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.StreamName;
import com.dortavik.zoom.kairos.topology.KafkaStreamStateListener;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DCStreamInitializer extends KafkaStreamsInitializer<EventDTO> {

    private static final Logger log = LoggerFactory.getLogger(DCStreamInitializer.class);

    private final DCKStreamsConfig dckStreamsConfig;

    private final StreamsBuilder streamsBuilder;

    private final KafkaStreamStateListener kafkaStreamStateListener;

    private KafkaStreams kafkaStreams;

    @Value("${delivery_cooling.application.id}")
    private String applicationId;

    @Autowired
    public DCStreamInitializer(@Qualifier("delivery_cooling_streams_builder") StreamsBuilder streamsBuilder,
                               DCKStreamsConfig dckStreamsConfig, KafkaStreamStateListener kafkaStreamStateListener) {
        this.dckStreamsConfig = dckStreamsConfig;
        this.streamsBuilder = streamsBuilder;
        this.kafkaStreamStateListener = kafkaStreamStateListener;
    }

    /**
     * Creates the streams on the first call and returns that same object afterwards; synchronized
     * so that two concurrent first calls cannot both build an instance.
     */
    @Override
    public synchronized KafkaStreams getKafkaStreams() {
        if (kafkaStreams == null) {
            Properties streamProps = dckStreamsConfig.streamProperties();
            // Kafka Streams uses application.id as its consumer group id and as the prefix for
            // internal topics, so this value replaces any id the shared properties carry.
            streamProps.put("application.id", applicationId);
            kafkaStreams = super.getKafkaStreams(streamProps, streamsBuilder);
            kafkaStreamStateListener.setStreamName(StreamName.DELIVERY_COOLING.name());
            kafkaStreams.setStateListener(kafkaStreamStateListener);
        }
        return kafkaStreams;
    }
}
