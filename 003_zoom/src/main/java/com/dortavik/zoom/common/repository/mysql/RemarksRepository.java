/*
 * Exposes only the inherited JPA operations for remarks rows.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.Remarks;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RemarksRepository extends JpaRepository<Remarks, Long> {

}
