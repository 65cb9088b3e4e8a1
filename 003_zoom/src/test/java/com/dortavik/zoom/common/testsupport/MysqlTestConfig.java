/*
 * Builds the JPA stack for the MariaDB server from LocalServers: a data source, a Hibernate entity
 * manager factory over the scanned model classes, and a JPA transaction manager on that factory.
 * The mysql repository package is bound to these beans. The schema is dropped and created when the
 * factory starts, so each new Spring context begins with empty tables.
 */
package com.dortavik.zoom.common.testsupport;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The MySQL store as a host service would set it up: every entity of the model package (but the
 * Timescale ones, which have their own persistence unit) on a MariaDB database whose schema
 * Hibernate creates, and the MySQL repositories. Its beans are the primary ones of their types.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(basePackages = "com.dortavik.zoom.common.repository.mysql")
public class MysqlTestConfig {

  @Bean
  @Primary
  public DataSource dataSource() {
    // Root with no password is accepted because LocalServers starts MariaDB with grant tables
    // skipped. The MySQL driver reaches MariaDB through the URL's jdbc:mysql scheme.
    return DataSourceBuilder.create().driverClassName("com.mysql.jdbc.Driver")
        .url(LocalServers.mariaDbUrl()).username("root").build();
  }

  @Bean
  public JdbcTemplate jdbcTemplate(DataSource dataSource) {
    return new JdbcTemplate(dataSource);
  }

  @Bean
  @Primary
  public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
    LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setDataSource(dataSource);
    factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
    factory.setPackagesToScan("com.dortavik.zoom.common.model");
    // The post-processor runs after the package scan and drops every class under the timescale
    // subpackage; the trailing dot limits the match to that subpackage.
    factory.setPersistenceUnitPostProcessors(unit -> unit.getManagedClassNames()
        .removeIf(name -> name.startsWith("com.dortavik.zoom.common.model.timescale.")));
    Map<String, Object> properties = new HashMap<>();
    properties.put("hibernate.dialect", "org.hibernate.dialect.MySQL57Dialect");
    properties.put("javax.persistence.schema-generation.database.action", "drop-and-create");
    // With halt_on_error, a failing DDL statement stops startup instead of being logged and
    // skipped.
    properties.put("hibernate.hbm2ddl.halt_on_error", "true");
    // These two Spring naming strategies give the snake_case table and column names that Spring
    // Boot's own JPA setup would produce.
    properties.put("hibernate.physical_naming_strategy",
        "org.springframework.boot.orm.jpa.hibernate.SpringPhysicalNamingStrategy");
    properties.put("hibernate.implicit_naming_strategy",
        "org.springframework.boot.orm.jpa.hibernate.SpringImplicitNamingStrategy");
    factory.setJpaPropertyMap(properties);
    return factory;
  }

  @Bean
  @Primary
  public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
    return new JpaTransactionManager(entityManagerFactory);
  }
}
