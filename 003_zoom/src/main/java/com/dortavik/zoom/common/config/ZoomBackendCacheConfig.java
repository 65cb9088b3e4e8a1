/*
 * Declares the primary CacheManager: a SimpleCacheManager holding a fixed set of named Caffeine
 * caches. Each cache has its own entry limit and an expiry counted from when an entry was written,
 * not from when it was last read. The manager serves only the caches listed here, so code that
 * asks for a cache by name, such as the Redis eviction messages, gets null for any other name.
 * Being @Primary, this manager is injected wherever a CacheManager is requested without a
 * qualifier.
 */
package com.dortavik.zoom.common.config;

import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.caffeine.CaffeineCache;
import org.springframework.cache.support.SimpleCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
@EnableCaching
public class ZoomBackendCacheConfig {

    @Bean
    @Primary
    public CacheManager defaultCacheManager() {
        // Every cache is built the same way; only its name, maximumSize and expiry hours differ.
        List<CaffeineCache> cacheSpec = new ArrayList<>();

        // maximumSize(5000) lets Caffeine evict entries once about 5000 are held; an entry written
        // at hour 0 expires by hour 12 even if it is read often.
        cacheSpec.add(new CaffeineCache("user_email", Caffeine.newBuilder()
                .maximumSize(5000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("user_mobile", Caffeine.newBuilder()
                .maximumSize(5000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        // Holds up to 500 entries, a tenth of the user caches.
        cacheSpec.add(new CaffeineCache("organization_id", Caffeine.newBuilder()
                .maximumSize(500)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("zoom_user_email", Caffeine.newBuilder()
                .maximumSize(2000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("client_user_user_id", Caffeine.newBuilder()
                .maximumSize(5000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        // Entries here and in zoom_properties below expire 12 hours after being written, so a
        // changed property may be served stale until then unless evicted through Redis.
        cacheSpec.add(new CaffeineCache("zoom_properties_variable_name_is_active", Caffeine.newBuilder()
                .maximumSize(500)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        // With maximumSize(2), caching a third key evicts one of the two already held.
        cacheSpec.add(new CaffeineCache("zoom_properties", Caffeine.newBuilder()
                .maximumSize(2)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("stockaccumulator_email", Caffeine.newBuilder()
                .maximumSize(2000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("app_login_restricted_location_app_id", Caffeine.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        // maximumSize(1) keeps a single entry, so caching under a second key evicts the first; the
        // next three caches use the same limit.
        cacheSpec.add(new CaffeineCache("pickup_product_category_active", Caffeine.newBuilder()
                .maximumSize(1)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("modern_trade_client_active", Caffeine.newBuilder()
                .maximumSize(1)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("epod_exclusions_by_property_names", Caffeine.newBuilder()
                .maximumSize(1)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        // This cache and the next allow 2000 entries each, for lookups keyed by a from/to pair.
        cacheSpec.add(new CaffeineCache("sectional_tat_from_to_active", Caffeine.newBuilder()
                .maximumSize(2000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("route_via_location_from_to", Caffeine.newBuilder()
                .maximumSize(2000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("linehaul_schedule_route_ids_active", Caffeine.newBuilder()
                .maximumSize(500)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        cacheSpec.add(new CaffeineCache("route_ids", Caffeine.newBuilder()
                .maximumSize(500)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));


        // Holds at most two entries.
        cacheSpec.add(new CaffeineCache("reason", Caffeine.newBuilder()
                .maximumSize(2)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));

        // This cache, service_type and vehicle_type expire after 24 hours instead of 12, and each
        // holds one entry.
        cacheSpec.add(new CaffeineCache("holiday_location_name_date", Caffeine.newBuilder()
                .maximumSize(1)
                .expireAfterWrite(24, TimeUnit.HOURS)
                .build()));

        cacheSpec.add(new CaffeineCache("service_type", Caffeine.newBuilder()
            .maximumSize(1)
            .expireAfterWrite(24, TimeUnit.HOURS)
            .build()));

        // The largest cache, bounded at 10000 entries.
        cacheSpec.add(new CaffeineCache("market_vendor_codes", Caffeine.newBuilder()
                .maximumSize(10000)
                .expireAfterWrite(12, TimeUnit.HOURS)
                .build()));

        cacheSpec.add(new CaffeineCache("vehicle_type", Caffeine.newBuilder()
            .maximumSize(1)
            .expireAfterWrite(24, TimeUnit.HOURS)
            .build()));

        // SimpleCacheManager loads these caches in afterPropertiesSet, which Spring calls because
        // this is a bean; a manager created outside Spring would need that call made by hand.
        SimpleCacheManager cacheManager = new SimpleCacheManager();
        cacheManager.setCaches(cacheSpec);
        return cacheManager;
    }

}
