/*
 * Spring configuration, extending KStreamsConfig, that publishes a new StreamsBuilder under the
 * bean name delivery_cooling_streams_builder. Injection points must name that qualifier to get it,
 * as DCStreamInitializer does.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.config;

import com.dortavik.zoom.cpbsummary.config.KStreamsConfig;

import org.apache.kafka.streams.StreamsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DCKStreamsConfig extends KStreamsConfig {

    private static final Logger log = LoggerFactory.getLogger(DCKStreamsConfig.class);

    @Bean(name = "delivery_cooling_streams_builder")
    public StreamsBuilder streamsBuilder() {
        return new StreamsBuilder();
    }
}
