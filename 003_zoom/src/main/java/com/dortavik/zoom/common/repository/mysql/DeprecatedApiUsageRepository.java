/*
 * Spring Data JPA repository for DeprecatedApiUsage rows, looked up by client name, endpoint and
 * request method together.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.DeprecatedApiUsage;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DeprecatedApiUsageRepository extends JpaRepository<DeprecatedApiUsage, Long> {
    /**
     * Returns an empty Optional when the client, endpoint and method combination has no row.
     */
    Optional<DeprecatedApiUsage> findByClientNameAndEndPointAndRequestMethod(String clientName, String endPoint, String requestMethod);
}
