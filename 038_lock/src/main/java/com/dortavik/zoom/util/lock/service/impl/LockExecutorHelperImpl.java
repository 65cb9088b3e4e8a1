/*
 * Builds Redisson fair locks and multi-locks for entity ids, and runs caller functions under a
 * ZLock using merged lock settings. Lock properties are read once at construction into a raw
 * property map and a default config map. Each execute call builds an entity-specific config map
 * from the same properties, merges it with the defaults, and hands the lock and the merged map to
 * LockUtils, which does the acquiring. The two lookup methods only create lock handles; nothing is
 * locked until a ZLock built on them is tried.
 */
package com.dortavik.zoom.util.lock.service.impl;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;
import com.dortavik.zoom.util.configUtility.util.EnvironmentPropertyUtils;
import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.enums.LockEntityName;
import com.dortavik.zoom.util.lock.enums.LockUtilityConfig;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;
import com.dortavik.zoom.util.lock.service.LockExecutorHelper;
import com.dortavik.zoom.util.lock.util.LockUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.validation.constraints.NotBlank;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Service;

@Service
@Qualifier("zoomUtilsLockExecutorHelper")
public class LockExecutorHelperImpl implements LockExecutorHelper {

    private static final Logger log = LoggerFactory.getLogger(LockExecutorHelperImpl.class);

    private final Map<String, String> properties;

    private final Map<AppConfig, String> appConfigMap;

    private final RedissonClient redissonClient;

    @Autowired
    public LockExecutorHelperImpl(Environment environment,
                                  @Qualifier("zoomUtilsRedissonClient") RedissonClient redissonClient) {
        // The raw properties are kept so each call can build an entity-specific map from them;
        // appConfigMap holds the defaults built without an entity qualifier.
        this.properties = EnvironmentPropertyUtils.readProperties(environment, "lock", LockUtilityConfig.values());
        this.appConfigMap = AppConfigUtils.createConfigMap(properties, LockUtilityConfig.values());
        this.redissonClient = redissonClient;
    }

    @Override
    public <R> R executeWithLock(LockEntityName lockEntityName,
                                 ZLock lockObject,
                                 Function<ZLock, ? extends R> function) throws ZoomLockException {
        // The entity enum name is lower-cased with the default locale and passed as the qualifier,
        // so an entity named ORDER_ITEM passes order_item; this map is rebuilt on every call
        // rather than cached.
        Map<AppConfig, String> lockConfigMap = AppConfigUtils
            .createConfigMap(
                properties, LockUtilityConfig.values(), lockEntityName.name().toLowerCase(Locale.getDefault()));
        Map<AppConfig, String> finalConfigMap = AppConfigUtils.combineConfigMaps(lockConfigMap, appConfigMap);
        return LockUtils.executeWithLock(lockObject, finalConfigMap, function);
    }

  @Override
  public <R> R executeWithLockWithoutUnlock(LockEntityName lockEntityName,
      ZLock lockObject, Function<ZLock, ? extends R> function)
      throws ZoomLockException {
    Map<AppConfig, String> lockConfigMap = AppConfigUtils
            .createConfigMap(
                    properties, LockUtilityConfig.values(), lockEntityName.name().toLowerCase(Locale.getDefault()));
    Map<AppConfig, String> finalConfigMap = AppConfigUtils.combineConfigMaps(lockConfigMap, appConfigMap);
    // Uses the same config merging as executeWithLock, but delegates to the LockUtils variant that
    // leaves the lock held, so the caller owns the unlock.
    return LockUtils.executeWithLockWithoutUnlock(lockObject, finalConfigMap, function);
  }

    @Override
    public RLock getRedissonLockFromEntityIdList(@NotBlank String serviceName, @NonNull LockEntityName lockEntityName,
                                                 @NonNull List<String> lockEntityIds) {
        // Each id becomes its own fair lock, in list order, and the whole list is wrapped in one
        // Redisson multi-lock, which counts as acquired only when all member locks are.
        List<RLock> redissonLockListForEntityIdList = new ArrayList<>();
        lockEntityIds.forEach(id -> redissonLockListForEntityIdList.add(
            getRedissonLockFromEntityId(serviceName, lockEntityName, id)));
        return redissonClient.getMultiLock(redissonLockListForEntityIdList.toArray(new RLock[0]));
    }

    @Override
    public RLock getRedissonLockFromEntityId(String serviceName, LockEntityName lockEntityName,
                                             String lockEntityId) {
        // getFairLock only returns a handle for the derived name; no Redis state changes until
        // that handle is locked.
        String lockName = LockUtils.getLockName(serviceName, lockEntityName, lockEntityId);
        log.info("Get FairLock object with name {}", lockName);
        return redissonClient.getFairLock(lockName);
    }
}
