/*
 * Spring configuration that extends the shared KStreams settings and publishes a new
 * StreamsBuilder under its own bean name, so the dispatch cooling stream can be wired to a builder
 * of its own.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DispatchCoolingKStreamsConfig extends KStreamsConfig {
    private static final Logger log = LoggerFactory.getLogger(DispatchCoolingKStreamsConfig.class);

    /**
     * Injection points select this builder with the qualifier dispatch_cooling_streams_builder, as
     * DispatchCoolingStreamInitializer does.
     */
    @Bean("dispatch_cooling_streams_builder")
    public StreamsBuilder streamsBuilder() {
        return new StreamsBuilder();
    }

}
