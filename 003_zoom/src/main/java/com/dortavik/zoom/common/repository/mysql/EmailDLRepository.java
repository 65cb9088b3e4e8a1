/*
 * Spring Data repository for EmailDL rows, filtered by list name and an int active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.enums.EmailDlName;
import com.dortavik.zoom.common.model.EmailDL;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface EmailDLRepository extends CrudRepository<EmailDL, Long> {

  /**
   * The caller passes the stored active flag value as an int.
   */
  List<EmailDL> findByDlAndIsActive(EmailDlName emailDLName, int isActive);
}
