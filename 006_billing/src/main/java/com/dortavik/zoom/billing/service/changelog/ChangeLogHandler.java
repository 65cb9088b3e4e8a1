/*
 * Contract for recalculating a consignment after one field category changes and returning the
 * resulting change log.
 */
package com.dortavik.zoom.billing.service.changelog;

import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;

public interface ChangeLogHandler {

  ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory);
}
