/*
 * Defines the linehaul delay stream for the shared AbstractStream base. It supplies the source and
 * sink topic names from LinehaulDelayTopicNameConfig and exposes the StreamsBuilder bean qualified
 * "linehaul_delay_streams_builder". The ObjectMapper and stream initializer are passed straight to
 * the base class.
 */
package com.dortavik.zoom.cpbsummary.linehauldelay.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.cpbsummary.dto.EventDTO;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayStreamInitializer;
import com.dortavik.zoom.cpbsummary.linehauldelay.config.LinehaulDelayTopicNameConfig;
import com.dortavik.zoom.kairos.topology.AbstractStream;

import org.apache.kafka.streams.StreamsBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class LinehaulDelayStream extends AbstractStream<EventDTO> {

    /**
     * Source of both topic names; they are looked up on each call rather than cached.
     */
    private final LinehaulDelayTopicNameConfig linehaulDelayTopicNameConfig;
    /**
     * Builder bean shared by name with other components that inject the same qualifier.
     */
    private final StreamsBuilder streamsBuilder;

    @Autowired
    public LinehaulDelayStream(ObjectMapper objectMapper,
                               LinehaulDelayStreamInitializer linehaulDelayStreamInitializer,
                               LinehaulDelayTopicNameConfig linehaulDelayTopicNameConfig,
                               @Qualifier("linehaul_delay_streams_builder") StreamsBuilder streamsBuilder) {
        super(objectMapper, linehaulDelayStreamInitializer);
        this.linehaulDelayTopicNameConfig = linehaulDelayTopicNameConfig;
        this.streamsBuilder = streamsBuilder;
    }

    @Override
    protected String getSourceTopic() {
        // Topic from which raw linehaul events are read.
        return this.linehaulDelayTopicNameConfig.getLinehaulDelayEventSourceTopic();
    }

    @Override
    protected String getSinkTopic() {
        // Topic that receives the enricher's output.
        return this.linehaulDelayTopicNameConfig.getLinehaulDelayEnricherSinkTopic();
    }

    /**
     * Gives access to the qualified builder this stream was constructed with.
     */
    public StreamsBuilder getStreamsBuilder() {
        return streamsBuilder;
    }
}
