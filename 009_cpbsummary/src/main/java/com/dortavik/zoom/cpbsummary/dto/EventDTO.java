/*
 * Carries one event: its name, entity id and name, two identifiers, a millisecond timestamp, a
 * metadata map and a list of conditions. Lombok supplies the accessors, equality, both
 * constructors and a builder, and the builder starts metadata and conditions as empty mutable
 * collections unless they are set.
 */
package com.dortavik.zoom.cpbsummary.dto;

import com.dortavik.zoom.cpbsummary.enums.EventName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class EventDTO {
    private EventName eventName;
    private Long entityId;
    private String entityName;
    private String eventGUID;
    private Long tsMs;
    private String eventUID;

    @Builder.Default
    private Map<String, String> metadata = new HashMap<>();
    @Builder.Default
    private List<String> conditions = new ArrayList<>();

    /**
     * Makes a shallow copy, so the result shares the input's metadata map and conditions list, and
     * changes to either collection show in both objects. A null input throws a
     * NullPointerException.
     */
    public static EventDTO copy(EventDTO input) {
        return EventDTO.builder()
                .eventUID(input.getEventUID())
                .eventName(input.getEventName())
                .eventGUID(input.getEventGUID())
                .metadata(input.getMetadata())
                .tsMs(input.getTsMs())
                .conditions(input.getConditions())
                .entityId(input.getEntityId())
                .entityName(input.getEntityName())
                .build();
    }


}
