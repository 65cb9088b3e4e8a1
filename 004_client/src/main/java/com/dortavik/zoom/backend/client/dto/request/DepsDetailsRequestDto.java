/*
 * Carries a task id with its barcodes and cnotes. Lombok supplies the getters and constructors,
 * while the setters are written out by hand.
 */
package com.dortavik.zoom.backend.client.dto.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class DepsDetailsRequestDto {

  private List<String> taskBarcodes;
  private List<String> taskCnotes;
  private Long taskId;

  /**
   * Stores the caller's list as is, so later changes to that list show through this object.
   */
  public void setTaskBarcodes(List<String> taskBarcodes) {
    this.taskBarcodes = taskBarcodes;
  }

  public void setTaskCnotes(List<String> taskCnotes) {
    this.taskCnotes = taskCnotes;
  }

  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }
}
