/*
 * Builds Jackson type descriptors once from the shared default TypeFactory, so callers can
 * deserialize into TaskDto without constructing the type themselves.
 */
package com.dortavik.zoom.wms.client.constants;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.wms.client.dto.response.TaskDto;

public final class WmsResponseJavaTypes {

  private WmsResponseJavaTypes() {
    // Throwing here also blocks creation through reflection.
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }

  public static final TypeFactory TYPE_FACTORY = TypeFactory.defaultInstance();

  public static final JavaType TASK_DTO = TYPE_FACTORY.
          constructType(TaskDto.class);

}
