package com.dortavik.distributed.aspect;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.util.lock.service.impl.LockExecutorHelperImpl;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Needs Redis on localhost:6379.
 */
public class LocksAspectTest {

  private static RedissonClient redisson;

  private final ExecutorService otherCaller = Executors.newSingleThreadExecutor();
  private final CountDownLatch holding = new CountDownLatch(1);
  private final CountDownLatch release = new CountDownLatch(1);
  private String cnote;
  private Books books;

  /**
   * Bills a consignment while holding its lock; holds it until released.
   */
  public static class Books {

    @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}", timeoutInSeconds = 1))
    public String bill(String cnote, CountDownLatch holding, CountDownLatch release) throws InterruptedException {
      holding.countDown();
      release.await(10, TimeUnit.SECONDS);
      return cnote;
    }

    @Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"),
        @Lock(ns = LockNamespace.FAILED_CONSIGNMENT_BOOK, key = "#{#args[0]}")})
    public String retag(String cnote) {
      return cnote;
    }
  }

  @BeforeClass
  public static void connect() {
    Config config = new Config();
    config.useSingleServer().setAddress("redis://127.0.0.1:6379");
    redisson = Redisson.create(config);
  }

  @AfterClass
  public static void disconnect() {
    redisson.shutdown();
  }

  @Before
  public void setUp() {
    LocksAspect aspect = new LocksAspect(redisson, new LockExecutorHelperImpl(new StandardEnvironment(), redisson));
    ReflectionTestUtils.setField(aspect, "serviceName", "zoom-billing-test");
    AspectJProxyFactory proxyFactory = new AspectJProxyFactory(new Books());
    proxyFactory.setProxyTargetClass(true);
    proxyFactory.addAspect(aspect);
    books = proxyFactory.getProxy();
    cnote = "CN-" + UUID.randomUUID();
  }

  @Test
  public void secondCallerWaitsItsTimeoutThenFailsAndGetsTheLockOnceReleased() throws Exception {
    Future<String> first = otherCaller.submit(() -> books.bill(cnote, holding, release));
    assertThat(holding.await(10, TimeUnit.SECONDS)).isTrue();

    long start = System.nanoTime();
    assertThatThrownBy(() -> books.bill(cnote, new CountDownLatch(1), new CountDownLatch(0)))
        .isInstanceOf(IllegalStateException.class);
    assertThat(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)).isGreaterThanOrEqualTo(900);

    release.countDown();
    assertThat(first.get(10, TimeUnit.SECONDS)).isEqualTo(cnote);
    assertThat(books.bill(cnote, new CountDownLatch(1), new CountDownLatch(0))).isEqualTo(cnote);
  }

  @Test
  public void callNeedingSeveralLocksFailsWhileOneIsHeld() throws Exception {
    otherCaller.submit(() -> books.bill(cnote, holding, release));
    assertThat(holding.await(10, TimeUnit.SECONDS)).isTrue();

    assertThatThrownBy(() -> books.retag(cnote)).isInstanceOf(IllegalStateException.class);

    release.countDown();
    otherCaller.shutdown();
    assertThat(otherCaller.awaitTermination(10, TimeUnit.SECONDS)).isTrue();
    assertThat(books.retag(cnote)).isEqualTo(cnote);
  }
}
