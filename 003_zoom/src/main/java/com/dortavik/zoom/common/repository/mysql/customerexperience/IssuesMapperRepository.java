/*
 * Loads CEIssueMapper rows filtered by their active flag through a query derived from the method
 * name.
 */
package com.dortavik.zoom.common.repository.mysql.customerexperience;

import com.dortavik.zoom.common.model.CEIssueMapper;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface IssuesMapperRepository extends CrudRepository<CEIssueMapper, Long> {
    public List<CEIssueMapper> findByIsActive(Boolean isActive);
}
