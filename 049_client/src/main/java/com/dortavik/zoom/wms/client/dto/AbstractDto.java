package com.dortavik.zoom.wms.client.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Base of the WMS records: the record's id and whether it is still active. TaskDto keeps only the
 * active users of a task by isActive.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public abstract class AbstractDto implements Serializable {

  private static final long serialVersionUID = 1L;

  private Long id;

  private Boolean isActive;
}
