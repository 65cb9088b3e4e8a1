/*
 * Hands out Spring beans to code that is not itself managed by Spring. Spring calls
 * setApplicationContext on the managed bean, which stores the context in a static field. The
 * INSTANCE returned by getInstance() reads that same static field. Bean lookups therefore work
 * only after the context has been started; before that they throw IllegalStateException.
 */
package com.dortavik.zoom.billing.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public final class ApplicationBeanFactory implements ApplicationContextAware {

  private static final Logger log = LoggerFactory.getLogger(ApplicationBeanFactory.class);

  private static final String ERR_MSG = "Spring utility class not initialized";
  /**
   * INSTANCE is built with new, not by Spring, so it never receives the context itself; it reaches
   * it only through the static field.
   */
  private static final ApplicationBeanFactory INSTANCE = new ApplicationBeanFactory();

  /**
   * Static, so every instance sees the context once the Spring-managed bean sets it; it stays null
   * until then.
   */
  private static ApplicationContext context;

  /** Set the Spring ApplicationContext. */
  public void setApplicationContext(final ApplicationContext applicationContext)
      throws BeansException {
    log.info("Setting context");
    context = applicationContext;
  }

  /** Get a bean from the Spring context. */
  public <T> T getBean(final Class<T> clazz) {
    if (context == null) {
      throw new IllegalStateException(ERR_MSG);
    }
    return context.getBean(clazz);
  }

  /** Get a bean from the Spring context. */
  public <T> T getBean(final String name) {
    if (context == null) {
      throw new IllegalStateException(ERR_MSG);
    }
    // The cast is unchecked, so a bean of the wrong type only fails with ClassCastException where
    // the caller assigns the result.
    return (T) context.getBean(name);
  }

  /** @return the instance */
  public static ApplicationBeanFactory getInstance() {
    return INSTANCE;
  }
}
