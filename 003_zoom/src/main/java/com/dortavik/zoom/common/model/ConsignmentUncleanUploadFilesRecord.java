/*
 * Maps a row of consignment_unclean_uploaded_files_record that links a required consignment id and
 * remark text to an optional uploaded-file id. Lombok supplies the constructors, builder,
 * accessors and toString.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
@Entity
@Table(name = "consignment_unclean_uploaded_files_record")
public class ConsignmentUncleanUploadFilesRecord extends AbstractEntity
    implements Serializable {

  private static final long serialVersionUID = 5506273805298391942L;

  /**
   * IDENTITY leaves id null until the database assigns it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "consignment_id", nullable = false)
  private Long consignmentId;

  @Column(name = "consignment_upload_file_id")
  private Long consignmentUploadFileId;

  @Column(name = "remarks", nullable = false)
  private String remarks;

  private String comments;

  @Column(name = "is_active")
  @Builder.Default
  private Boolean isActive = true;
}
