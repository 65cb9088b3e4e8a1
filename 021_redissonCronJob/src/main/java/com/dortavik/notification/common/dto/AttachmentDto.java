package com.dortavik.notification.common.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A file attached to a mail: its name, content type (e.g. "application/csv") and content.
 */
@Getter
@Setter
@ToString
public class AttachmentDto {
    String name;
    String type;
    byte[] data;
}
