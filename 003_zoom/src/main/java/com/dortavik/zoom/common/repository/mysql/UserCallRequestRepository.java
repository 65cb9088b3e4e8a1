/*
 * Reads user call requests, either by user or by uui and active flag.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.UserCallRequest;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserCallRequestRepository extends JpaRepository<UserCallRequest, Long> {
  /**
   * Returns the user's active request with the highest id, or an empty Optional.
   */
  Optional<UserCallRequest> findTop1ByUserIdAndIsActiveTrueOrderByIdDesc(Long userId);
  UserCallRequest findByUuiAndIsActive(String uui, Boolean isActive);
}
