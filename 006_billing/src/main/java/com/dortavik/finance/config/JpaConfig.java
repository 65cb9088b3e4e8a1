package com.dortavik.finance.config;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.orm.jpa.hibernate.SpringImplicitNamingStrategy;
import org.springframework.boot.orm.jpa.hibernate.SpringPhysicalNamingStrategy;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * JPA on the MySQL data source (spring.datasource.*) for the billing service, which leaves out
 * Boot's Hibernate auto-configuration: the entity manager over the billing and finance MySQL
 * entities, the repositories of com.dortavik.zoom.billing.repository.mysql and the transaction
 * manager. Hibernate settings come from spring.jpa.properties.*; tables and columns are named in
 * snake case as Boot names them.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(basePackages = "com.dortavik.zoom.billing.repository.mysql")
public class JpaConfig {

  static final String[] ENTITY_PACKAGES = {
      "com.dortavik.zoom.billing.entity.mysql", "com.dortavik.finance.entity.mysql"};

  @Bean
  public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource,
      Environment environment) {
    Map<String, Object> jpaProperties = new HashMap<>();
    jpaProperties.put("hibernate.physical_naming_strategy", SpringPhysicalNamingStrategy.class.getName());
    jpaProperties.put("hibernate.implicit_naming_strategy", SpringImplicitNamingStrategy.class.getName());
    jpaProperties.putAll(Binder.get(environment)
        .bind("spring.jpa.properties", Bindable.mapOf(String.class, String.class))
        .orElseGet(HashMap::new));

    LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setDataSource(dataSource);
    factory.setPackagesToScan(ENTITY_PACKAGES);
    factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
    factory.setJpaPropertyMap(jpaProperties);
    return factory;
  }

  @Bean
  public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
    return new JpaTransactionManager(entityManagerFactory);
  }
}
