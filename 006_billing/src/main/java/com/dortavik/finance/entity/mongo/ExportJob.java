package com.dortavik.finance.entity.mongo;

import com.dortavik.finance.enums.ExportStatus;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One CSV report export (Mongo collection export_job): who asked, the comma-separated mail
 * recipients, the attributes the row writer reads, and where the report went in S3.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Document(collection = "export_job")
public class ExportJob {

  @Id
  private String id;

  private ExportStatus status;
  private String createdBy;
  private String recipients;
  private Long createdTimestamp;
  private Map<String, String> attributes = new HashMap<>();
  private String fileS3Key;
  private Integer rowCount;
  private String errorMessage;
}
