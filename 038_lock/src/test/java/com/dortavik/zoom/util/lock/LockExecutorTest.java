/*
 * Tests LockExecutor against a live Redis at localhost:6379 with a minimal Spring context. Each
 * test has a background task hold a lock inside executeWithLock, gated by two latches: "held"
 * signals the lock is taken and "release" lets it go. A second caller then either fails at once
 * (ORDER, which has no wait property) or waits until the lock is free (PATIENT, with a 5000 ms
 * wait). Random UUID ids keep each run from meeting locks left in Redis by earlier runs.
 */
package com.dortavik.zoom.util.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortavik.zoom.util.lock.config.RedissonConfig;
import com.dortavik.zoom.util.lock.enums.LockEntityName;
import com.dortavik.zoom.util.lock.exception.ZoomLockException;
import com.dortavik.zoom.util.lock.service.LockExecutor;
import com.dortavik.zoom.util.lock.service.impl.LockExecutorHelperImpl;
import com.dortavik.zoom.util.lock.service.impl.LockExecutorImpl;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Locks taken through LockExecutor on the Redis at localhost:6379.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = {RedissonConfig.class, LockExecutorImpl.class, LockExecutorHelperImpl.class})
@TestPropertySource(properties = {"service.name=lock-test", "redis.node.address=localhost:6379",
    "redis.sentinel.enabled=false", "redis.sentinel.master.name=", "redis.database=0", "redis.minpoolsize=1",
    "redis.maxpoolsize=4", "lock.patient.wait.millis=5000"})
public class LockExecutorTest {

  // Lower-cased, these constants select the lock.order.* and lock.patient.* properties; only the
  // patient wait is set here.
  enum Entity implements LockEntityName { ORDER, PATIENT }

  @Autowired
  private LockExecutor lockExecutor;
  @Autowired
  private ApplicationContext context;

  @Test
  public void heldLockMakesSecondCallerFailUntilReleased() throws Exception {
    // The context must hold exactly one RedissonClient bean.
    assertEquals(1, context.getBeansOfType(RedissonClient.class).size());
    String id = UUID.randomUUID().toString();
    CountDownLatch held = new CountDownLatch(1);
    CountDownLatch release = new CountDownLatch(1);
    CompletableFuture<String> holder = holdLock(Entity.ORDER, id, held, release);
    assertTrue(held.await(10, TimeUnit.SECONDS));

    try {
      lockExecutor.executeWithLock(Entity.ORDER, id, zLock -> "second");
      fail("a held lock must not be taken by a second caller");
    } catch (ZoomLockException e) {
      // The lock name is service.name, the lower-cased entity and the id joined by hyphens, for
      // example lock-test-order-<id>.
      assertEquals("Object lock-test-order-" + id + " is already locked", e.getMessage());
    }

    // Lets the holder finish. It returns "first", and after that the lock is free, so the same
    // call now succeeds.
    release.countDown();
    assertEquals("first", holder.get(10, TimeUnit.SECONDS));
    assertEquals("second", lockExecutor.executeWithLock(Entity.ORDER, id, zLock -> "second"));
  }

  @Test
  public void entityWithLongerWaitWaitsForRelease() throws Exception {
    String id = UUID.randomUUID().toString();
    CountDownLatch held = new CountDownLatch(1);
    CountDownLatch release = new CountDownLatch(1);
    CompletableFuture<String> holder = holdLock(Entity.PATIENT, id, held, release);
    assertTrue(held.await(10, TimeUnit.SECONDS));

    // Releases the holder after 300 ms, well within the 5000 ms the PATIENT caller may wait.
    CompletableFuture.runAsync(() -> {
      sleep(300);
      release.countDown();
    });
    // lock.patient.wait.millis=5000 lets this caller wait until the holder lets go.
    assertEquals("second", lockExecutor.executeWithLock(Entity.PATIENT, id, zLock -> "second"));
    assertEquals("first", holder.get(10, TimeUnit.SECONDS));
  }

  // Takes the lock on a common-pool thread and keeps it until release fires or 10 seconds pass.
  // ZoomLockException is wrapped because a Supplier cannot throw a checked exception.
  private CompletableFuture<String> holdLock(Entity entity, String id, CountDownLatch held,
      CountDownLatch release) {
    return CompletableFuture.supplyAsync(() -> {
      try {
        return lockExecutor.executeWithLock(entity, id, zLock -> {
          held.countDown();
          try {
            release.await(10, TimeUnit.SECONDS);
          } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the InterruptedException cleared.
            Thread.currentThread().interrupt();
          }
          return "first";
        });
      } catch (ZoomLockException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // Restores the interrupt flag cleared by the catch.
      Thread.currentThread().interrupt();
    }
  }
}
