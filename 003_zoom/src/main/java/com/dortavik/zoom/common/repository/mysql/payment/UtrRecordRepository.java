/*
 * Spring Data JPA repository for UtrRecord rows, with one lookup by UTR number and active flag.
 */
package com.dortavik.zoom.common.repository.mysql.payment;

import com.dortavik.zoom.common.model.payment.UtrRecord;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UtrRecordRepository extends JpaRepository<UtrRecord, Long> {

  UtrRecord findByUtrNumberAndIsActive(String utrNumber, Boolean isActive);

}
