/*
 * Spring Data JPA repository giving standard CRUD and paging for DeliveryFeedback rows by Long id.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DeliveryFeedback;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeliveryFeedbackRepository extends JpaRepository<DeliveryFeedback, Long> {}
