/*
 * Loads .properties files from an external directory and from the classpath folders named after
 * each active profile. The static configurer registers these files as placeholder locations so
 * ${...} values resolve while beans are created. After construction, init adds the same files to
 * the Environment as property sources. It then logs the enumerable sources in their final
 * precedence order.
 */
package com.dortavik.zoom.billing.config;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.StreamSupport;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.AbstractEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePropertySource;

@Configuration
public class PropertySourceConfig {
  private static final Logger log = LoggerFactory.getLogger(PropertySourceConfig.class);

  /**
   * This names a JVM system property whose value is a directory prefix. The value is joined
   * directly to "*.properties", so it needs a trailing separator.
   */
  private static final String externalPropResource = "external.property.resource";

  @Autowired
  private Environment environment;

  @PostConstruct
  public void init() throws IOException {
    getResourcesToLoad()
        .stream()
        .filter(resource -> {
          try {
            return !resource.getURL().getPath().contains("dortavik-security-resource-server-commons");
          } catch (IOException e) {
            return true;
          }
        })
        .forEach(resource -> {
          try {
            ((AbstractEnvironment) environment).getPropertySources()
                .addFirst(new ResourcePropertySource((resource)));
          } catch (IOException e) {
            // A file that fails to load is logged and skipped, and startup goes on.
            log.warn(e.getMessage());
          }
        });
    log.info("===============Loaded Resources in order=================");
    // Sources are listed highest precedence first; sources that cannot list their keys are left
    // out of the log.
    StreamSupport.stream(((AbstractEnvironment) environment).getPropertySources().spliterator(), false)
        .filter(propertySource -> propertySource instanceof EnumerablePropertySource)
        .forEach(propertySource -> {
          log.info("Loaded resource: {}", propertySource.getName());
        });
    log.info("================================");
  }

  private static List<Resource> getResourcesToLoad() throws IOException {
    PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
    // Only the JVM system property is read here, not the Environment. Profiles activated any other
    // way are not seen, and without the property the folder "local" is used.
    String profile = System.getProperty("spring.profiles.active");
    profile = null == profile ? "local" : profile;
    List<Resource> resources = new ArrayList<>();
    for (String activeProfile : profile.split(",")) {
      Collections.addAll(resources,
          resolver.getResources(String.format("classpath*:%s/*.properties", activeProfile.trim())));
    }
    List<Resource> resourcesList = new ArrayList<>();
    RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
    String externalPropResourceDir = runtimeMxBean.getSystemProperties().get(externalPropResource);
    Resource[] externalResources = resolver.getResources("file:" + externalPropResourceDir + "*.properties");
    Collections.addAll(resourcesList, externalResources);
    // External files come first in the list, which gives them the lowest precedence once init
    // applies addFirst.
    resourcesList.addAll(resources);
    return resourcesList;
  }

  @Bean
  static PropertySourcesPlaceholderConfigurer configurer()
      throws IOException {
    PropertySourcesPlaceholderConfigurer configurer =
        new PropertySourcesPlaceholderConfigurer();

    List<Resource> resourcesList = getResourcesToLoad();
    Resource[] allResources = resourcesList.toArray(new Resource[resourcesList.size()]);
    configurer.setLocations(allResources);
    // The lowest possible order value makes this configurer run before any other placeholder
    // configurer.
    configurer.setOrder(Integer.MIN_VALUE);
    return configurer;
  }
}
