/*
 * Declares a separate, named StreamsBuilder bean for the dispatch cooling topology, while stream
 * settings come from the shared KStreams configuration it extends.
 */
package com.dortavik.zoom.cpbsummary.dispatchcooling.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import lombok.extern.slf4j.Slf4j;
import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@Slf4j
public class DispatchCoolingKStreamsConfig extends KStreamsConfig {

    /**
     * Consumers select this builder by bean name, as the stream initializer does with its
     * qualifier.
     */
    @Bean("dispatch_cooling_streams_builder")
    public StreamsBuilder streamsBuilder() {
        return new StreamsBuilder();
    }

}
