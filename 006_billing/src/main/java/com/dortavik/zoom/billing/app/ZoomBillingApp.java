/*
 * Entry point of the billing service, started either by main as a standalone Spring Boot app or by
 * a servlet container through the SpringBootServletInitializer hook configure. Both paths register
 * the same six sources: this class plus the shared OAuth2 resource, async, serialization,
 * RestTemplate and Redisson configurations, on top of the component scan. The annotations also
 * turn on AspectJ proxies for aspects, Feign client interfaces under the billing package, and
 * OAuth2 client support.
 */
package com.dortavik.zoom.billing.app;

import com.dortavik.oauth2.resource.config.OAuth2ResourceConfig;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.lock.config.RedissonConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.FilterType;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableOAuth2Client;

/**
 * Hibernate JPA auto-configuration is excluded, so Boot sets up no JPA entity manager; scanning
 * covers shared and client library packages as well as this app's, and, as Boot's own scan does,
 * leaves out the configurations of test classes (TypeExcludeFilter).
 */
@ComponentScan(value = {
    "com.dortavik.zoom.billing",
    "com.dortavik.finance",
    "com.dortavik.zoom.util",
    "com.dortavik.zoom.backend.client",
    "com.dortavik.zoom.util.lock",
    "com.dortavik.zoom.util.cache",
    "com.dortavik.distributed"
}, excludeFilters = @ComponentScan.Filter(type = FilterType.CUSTOM, classes = TypeExcludeFilter.class))
@Configuration
@EnableAutoConfiguration(exclude = {HibernateJpaAutoConfiguration.class})
@SpringBootApplication
@EnableAspectJAutoProxy
@EnableFeignClients("com.dortavik.zoom.billing")
@EnableOAuth2Client
public class ZoomBillingApp extends SpringBootServletInitializer {

  public ZoomBillingApp() {
    super();
    // Boot's ErrorPageFilter is not registered when deployed as a WAR, so error responses are left
    // to the container and the app's own mappings.
    setRegisterErrorPageFilter(false);
  }

  @Override
  protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
    // Must list the same sources as main, or a container deployment and a standalone run would
    // build different contexts; the shutdown hook closes the context when the JVM exits.
    return application.sources(ZoomBillingApp.class, OAuth2ResourceConfig.class, AsyncConfig.class,
        SerDeConfig.class, RestTemplateConfig.class, RedissonConfig.class)
        .registerShutdownHook(true);
  }

  public static void main(final String[] args) {
    final Class[] sources = {ZoomBillingApp.class, OAuth2ResourceConfig.class, AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class, RedissonConfig.class};
    SpringApplication.run(sources, args);
  }
}
