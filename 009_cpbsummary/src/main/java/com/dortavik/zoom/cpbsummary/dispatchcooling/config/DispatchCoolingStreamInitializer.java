/*
 * Builds the KafkaStreams instance for dispatch cooling EventDTO processing from three inputs: the
 * properties of DispatchCoolingKStreamsConfig, the configured application id and the qualified
 * StreamsBuilder. The instance is created lazily on the first getKafkaStreams call and cached in a
 * field, so each later call returns the same object. At creation the state listener is given the
 * DISPATCH_COOLING stream name and attached, and this happens only once.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.StreamName;
import com.dortavik.zoom.kairos.topology.KafkaStreamStateListener;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import java.util.Properties;

import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.apache.kafka.streams.StreamsConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DispatchCoolingStreamInitializer extends KafkaStreamsInitializer<EventDTO> {
    private static final Logger log = LoggerFactory.getLogger(DispatchCoolingStreamInitializer.class);
    private final DispatchCoolingKStreamsConfig dispatchCoolingKStreamsConfig;
    private final StreamsBuilder streamsBuilder;
    private final KafkaStreamStateListener kafkaStreamStateListener;
    /**
     * Null until the first getKafkaStreams call, and read or written only inside that synchronized
     * method.
     */
    private KafkaStreams kafkaStreams;

    @Value("${dispatch_cooling.application.id}")
    private String applicationId;

    @Autowired
    public DispatchCoolingStreamInitializer(
            DispatchCoolingKStreamsConfig dispatchCoolingKStreamsConfig,
            @Qualifier("dispatch_cooling_streams_builder")
            StreamsBuilder streamsBuilder,
            KafkaStreamStateListener kafkaStreamStateListener) {
        this.dispatchCoolingKStreamsConfig = dispatchCoolingKStreamsConfig;
        this.streamsBuilder = streamsBuilder;
        this.kafkaStreamStateListener = kafkaStreamStateListener;
    }

    @Override
    public synchronized KafkaStreams getKafkaStreams() {
        if (kafkaStreams == null) {
            Properties properties = dispatchCoolingKStreamsConfig.streamProperties();
            // The put runs after streamProperties returns, so it replaces any application id
            // already present in the shared properties.
            properties.put(StreamsConfig.APPLICATION_ID_CONFIG, applicationId);
            kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);
            kafkaStreamStateListener.setStreamName(StreamName.DISPATCH_COOLING.name());
            kafkaStreams.setStateListener(this.kafkaStreamStateListener);
        }
        return kafkaStreams;
    }
}
