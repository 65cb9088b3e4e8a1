/*
 * Spring Data JPA repository for PaymentTypeBlocker rows, looked up by id, or by location and
 * payment type with or without the active flag.
 */
package com.dortavik.zoom.common.repository.mysql.payment;

import com.dortavik.zoom.common.enums.PaymentType;
import com.dortavik.zoom.common.model.payment.PaymentTypeBlocker;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PaymentTypeBlockerRepository extends JpaRepository<PaymentTypeBlocker, Long> {
  PaymentTypeBlocker findOneById(Long id);

  /**
   * Ignores isActive, so it can return an inactive row; more than one matching row raises an
   * exception instead of returning one.
   */
  PaymentTypeBlocker findByLocationIdAndPaymentType(Long locationId, PaymentType paymentType);

  PaymentTypeBlocker findByLocationIdAndPaymentTypeAndIsActive(
      Long locationId, PaymentType paymentType, Boolean isActive);

  List<PaymentTypeBlocker> findByLocationIdAndIsActive(
      Long locationId, Boolean isActive);
}
