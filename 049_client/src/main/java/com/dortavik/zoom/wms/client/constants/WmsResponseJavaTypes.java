/*
 * Prebuilt Jackson JavaType descriptors for WMS response bodies. A caller can pass the full
 * generic type, such as a list or map with its element types, to an ObjectMapper read, rather than
 * a raw class whose type arguments are erased at runtime.
 */
package com.dortavik.zoom.wms.client.constants;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.wms.client.dto.request.TaskIdentifierDto;
import com.dortavik.zoom.wms.client.dto.response.EntityImageDto;
import com.dortavik.zoom.wms.client.dto.response.PreAssignedTaskDto;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;
import com.dortavik.zoom.wms.client.enums.TaskStatus;

import java.util.HashMap;
import java.util.List;

public final class WmsResponseJavaTypes {

    private WmsResponseJavaTypes() {

        // Throwing here also blocks instantiation through reflection, not only calls from other
        // classes.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static final TypeFactory TYPE_FACTORY = TypeFactory.defaultInstance();

    public static final JavaType TASK_DTO = TYPE_FACTORY.constructType(TaskDto.class);
    public static final JavaType PRE_ASSIGN_TASK_DTO = TYPE_FACTORY.constructType(PreAssignedTaskDto.class);
    public static final JavaType ENTITY_IMAGE_DTOS = TYPE_FACTORY.constructCollectionType(List.class, EntityImageDto.class);
    /**
     * Keys are Long and values are TaskDto, and HashMap is the concrete map created when reading.
     */
    public static final JavaType TASK_DTO_MAP = TYPE_FACTORY.constructMapType(HashMap.class, Long.class, TaskDto.class);
    public static final JavaType TASK_STATUS_MAP = TYPE_FACTORY.constructMapType(HashMap.class, TaskIdentifierDto.class, TaskStatus.class);

}
