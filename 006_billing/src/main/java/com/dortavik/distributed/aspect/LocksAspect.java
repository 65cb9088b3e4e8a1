package com.dortavik.distributed.aspect;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.zoom.util.lock.api.ZLock;
import com.dortavik.zoom.util.lock.api.ZRedissonFairLock;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;
import com.dortavik.zoom.util.lock.service.LockExecutorHelper;
import com.dortavik.zoom.util.lock.util.LockUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.Order;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.ParserContext;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

/**
 * Takes the Redis locks of a {@link Locks} method around each call, through the lock library
 * (zoom-util-lock): its lock names (service-namespace-key), its Redisson client and its timing.
 * All locks of one call are taken together as one multi-lock (the same name twice counts once),
 * and released when the method returns or throws. With timeoutInSeconds set, the call waits that
 * long for them and holds them until it ends; otherwise the library's lock.* wait and lease
 * properties of the first lock's namespace apply. When the locks cannot be taken the method is not
 * run and an IllegalStateException is thrown. Ordered first, so a transaction of the same method
 * runs and commits inside the locks.
 */
@Aspect
@Component
@Order(0)
public class LocksAspect {

  private static final Logger log = LoggerFactory.getLogger(LocksAspect.class);

  private static final ExpressionParser PARSER = new SpelExpressionParser();
  private static final ParserContext KEY_TEMPLATE = new TemplateParserContext();

  private final RedissonClient redissonClient;
  private final LockExecutorHelper lockExecutorHelper;

  @Value("${service.name}")
  private String serviceName;

  @Autowired
  public LocksAspect(@Qualifier("zoomUtilsRedissonClient") RedissonClient redissonClient,
      @Qualifier("zoomUtilsLockExecutorHelper") LockExecutorHelper lockExecutorHelper) {
    this.redissonClient = redissonClient;
    this.lockExecutorHelper = lockExecutorHelper;
  }

  @Around("@annotation(locks)")
  public Object lockAround(ProceedingJoinPoint joinPoint, Locks locks) throws Throwable {
    EvaluationContext context = new StandardEvaluationContext();
    context.setVariable("args", joinPoint.getArgs());

    Set<String> lockNames = new LinkedHashSet<>();
    List<RLock> redissonLocks = new ArrayList<>();
    int timeoutInSeconds = 0;
    for (Lock lock : locks.value()) {
      String key = PARSER.parseExpression(lock.key(), KEY_TEMPLATE).getValue(context, String.class);
      String lockName = LockUtils.getLockName(serviceName, lock.ns(), String.valueOf(key));
      if (lockNames.add(lockName)) {
        redissonLocks.add(redissonClient.getFairLock(lockName));
      }
      timeoutInSeconds = Math.max(timeoutInSeconds, lock.timeoutInSeconds());
    }
    RLock redissonLock = redissonLocks.size() == 1 ? redissonLocks.get(0)
        : redissonClient.getMultiLock(redissonLocks.toArray(new RLock[0]));
    ZLock zLock = new ZRedissonFairLock(redissonLock);
    log.info("Locking {} for {}", lockNames, joinPoint.getSignature().toShortString());

    try {
      if (timeoutInSeconds > 0) {
        // A negative lease keeps the locks (renewed by Redisson) until they are released below.
        zLock.tryLock(timeoutInSeconds * 1000L, -1L);
        try {
          return joinPoint.proceed();
        } finally {
          zLock.unlock();
        }
      }
      return lockExecutorHelper.executeWithLock(locks.value()[0].ns(), zLock, held -> {
        try {
          return joinPoint.proceed();
        } catch (Throwable t) {
          throw new MethodFailure(t);
        }
      });
    } catch (MethodFailure failure) {
      throw failure.getCause();
    } catch (ZoomLockException e) {
      throw new IllegalStateException("Could not lock " + lockNames + ": " + e.getMessage(), e);
    }
  }

  /**
   * Carries what the locked method threw out of the lock library's function.
   */
  private static final class MethodFailure extends RuntimeException {

    private static final long serialVersionUID = 1L;

    MethodFailure(Throwable cause) {
      super(cause);
    }
  }
}
