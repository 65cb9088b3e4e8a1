/*
 * Builds the KafkaStreams instance for the dispatch cooling event topology once, on first request.
 * It takes the shared stream properties, sets the application id from configuration, and passes
 * them with the qualified builder to the base initializer. It then attaches a state listener
 * tagged with the dispatch cooling stream name. Later calls return the same instance.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.enums.StreamName;
import com.dortavik.zoom.kairos.topology.KafkaStreamStateListener;
import com.dortavik.zoom.kairos.topology.KafkaStreamsInitializer;

import java.util.Properties;

import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.streams.KafkaStreams;
import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class DispatchCoolingStreamInitializer extends KafkaStreamsInitializer<EventDTO> {

    private final DispatchCoolingKStreamsConfig dispatchCoolingKStreamsConfig;
    private final StreamsBuilder streamsBuilder;
    private final KafkaStreamStateListener kafkaStreamStateListener;
    /**
     * Stays null until the first getKafkaStreams call; synchronized access keeps concurrent first
     * callers from building two instances.
     */
    private KafkaStreams kafkaStreams;

    @Value("${dispatch_cooling.application.id}")
    private String applicationId;

    @Autowired
    public DispatchCoolingStreamInitializer(final DispatchCoolingKStreamsConfig dispatchCoolingKStreamsConfig,
                                            @Qualifier("dispatch_cooling_streams_builder") final StreamsBuilder streamsBuilder,
                                            final KafkaStreamStateListener kafkaStreamStateListener) {
        this.dispatchCoolingKStreamsConfig = dispatchCoolingKStreamsConfig;
        this.streamsBuilder = streamsBuilder;
        this.kafkaStreamStateListener = kafkaStreamStateListener;
    }

    @Override
    public synchronized KafkaStreams getKafkaStreams() {
        if (null == kafkaStreams) {
            Properties properties = this.dispatchCoolingKStreamsConfig.streamProperties();
            // Replaces any application id in the shared properties, so this topology gets its own
            // consumer group and state directory.
            properties.put("application.id", applicationId);
            kafkaStreams = super.getKafkaStreams(properties, streamsBuilder);
            kafkaStreamStateListener.setStreamName(StreamName.DISPATCH_COOLING.name());
            // Kafka Streams accepts a state listener only before start, so it is attached right
            // after creation.
            kafkaStreams.setStateListener(kafkaStreamStateListener);
        }
        return kafkaStreams;
    }

}
