/*
 * Static helper that passes a pallet status through only when the attachment belongs to the given
 * task, and otherwise returns CLOSED.
 */
package com.dortavik.zoom.wms.client.utils;

import com.dortavik.zoom.wms.client.enums.AssetStatus;
import com.dortavik.zoom.wms.client.enums.AttachmentEntityType;

public final class TaskUtils {
  public static AssetStatus getPalletStatus(AttachmentEntityType attachmentEntityType,
                                            String attachmentEntityId, AssetStatus palletStatus, Long taskId) {
    // Compares as strings, so id "42" matches taskId 42; a null id or taskId, or any non-TASK
    // type, gives CLOSED.
    if (attachmentEntityType == AttachmentEntityType.TASK && attachmentEntityId != null && taskId != null &&
        attachmentEntityId.equals(taskId.toString())) {
      return palletStatus;
    }
    return AssetStatus.CLOSED;
  }

  private TaskUtils(){
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
