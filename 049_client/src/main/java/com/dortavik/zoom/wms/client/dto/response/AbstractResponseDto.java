package com.dortavik.zoom.wms.client.dto.response;

import com.dortavik.zoom.wms.client.dto.AbstractDto;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Base of the records the WMS service answers with (tasks, task users and metadata, pre-assigned
 * tasks): an AbstractDto as the service sends it back.
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public abstract class AbstractResponseDto extends AbstractDto {

  private static final long serialVersionUID = 1L;
}
