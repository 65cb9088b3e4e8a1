package com.dortavik.zoom.billing.dto;

import lombok.Data;

/**
 * A file served by another service (such as an invoice from the invoicing service): its name and
 * the URL to download it from. Passed on to the caller as received.
 */
@Data
public class FileDTO {

  private String fileName;
  private String url;
}
