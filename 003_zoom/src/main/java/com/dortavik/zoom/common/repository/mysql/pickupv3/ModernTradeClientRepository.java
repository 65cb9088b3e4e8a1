/*
 * Spring Data JPA repository for ModernTradeClient rows, exposing the active ones through a cached
 * query.
 */
package com.dortavik.zoom.common.repository.mysql.pickupv3;

import com.dortavik.zoom.common.model.pickupV3.ModernTradeClient;

import java.util.Collection;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ModernTradeClientRepository extends JpaRepository<ModernTradeClient, Long> {
    /**
     * Takes no arguments, so every call shares one cache entry; a null result is not cached.
     */
    @Cacheable(cacheNames = "modern_trade_client_active", unless = "#result == null")
    Collection<ModernTradeClient> findAllByIsActiveTrue();
}
