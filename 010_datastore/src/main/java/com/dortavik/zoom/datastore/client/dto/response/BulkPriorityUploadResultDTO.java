/*
 * Reports the outcome of a bulk priority upload: total rows, success and failure counts, and one
 * RowError per failed row giving its identifier and error text.
 */
package com.dortavik.zoom.datastore.client.dto.response;

import java.util.List;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class BulkPriorityUploadResultDTO {
  int totalRows;
  int successCount;
  int failureCount;
  List<RowError> failures;

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public static class RowError {
    private String identifier;
    private String error; // reasons
  }
}
