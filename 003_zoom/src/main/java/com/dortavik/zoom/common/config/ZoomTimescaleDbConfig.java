/*
 * Wires a JPA stack for a PostgreSQL TimescaleDB database: a Hikari connection pool, a Hibernate
 * entity manager factory limited to the audit model package, and a JPA transaction manager, under
 * timescale-specific bean names. @EnableJpaRepositories binds repositories in the timescale
 * repository package to that factory and transaction manager by name, so they run on this pool.
 * Connection details, pool sizes, timeouts and Hibernate switches all come from zoom.timescale.*
 * properties, and every one of them must be defined or startup fails.
 */
package com.dortavik.zoom.common.config;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.postgresql.Driver;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableJpaRepositories(
    basePackages = "com.dortavik.zoom.common.repository.timescale",
    entityManagerFactoryRef = "timescaleEntityManagerFactory",
    transactionManagerRef = "timescaleTransactionManager")
@EnableTransactionManagement
@ComponentScan("com.dortavik.zoom.common.repository")
public class ZoomTimescaleDbConfig {

  @Value("${zoom.timescale.url}")
  private String timescaleURL;

  @Value("${zoom.timescale.username}")
  private String timescaleUsername;

  @Value("${zoom.timescale.password}")
  private String timescalePassword;

  @Value("${zoom.timescale.minidlethreads}")
  private Integer timescaleMinIdleThreads;

  @Value("${zoom.timescale.maxthreadpoolsize}")
  private Integer timescaleMaxThreadPoolSize;

  @Value("${zoom.timescale.connectiontimeoutmillis}")
  private Integer connectionTimeoutMillis;

  @Value("${zoom.timescale.idletimeoutmillis}")
  private Integer idleTimeoutMillis;

  @Value("${zoom.timescale.maxlifetimemillis}")
  private Integer maxLifeTimeMillis;

  @Value("${zoom.timescale.generateddl}")
  private boolean dll;

  @Value("${zoom.timescale.showsql}")
  private boolean showSql;

  @Value("${zoom.timescale.statistics}")
  private String statistics;


  /**
   * Named timescaleDS so other code can pick this pool by qualifier.
   */
  @Bean(name = "timescaleDS")
  public DataSource dataSource() {
    HikariConfig config = new HikariConfig();
    config.setJdbcUrl(timescaleURL);
    config.setDriverClassName(Driver.class.getName());
    // Hikari logs a leak warning when a connection stays out of the pool longer than 12000 ms.
    config.setLeakDetectionThreshold(12000L);
    // The username doubles as the pool name, which labels this pool in Hikari's logs.
    config.setPoolName(timescaleUsername);
    config.setUsername(timescaleUsername);
    config.setPassword(timescalePassword);
    // Hikari keeps at least this many idle connections, while the next setting caps all
    // connections, busy or idle.
    config.setMinimumIdle(timescaleMinIdleThreads);
    config.setMaximumPoolSize(timescaleMaxThreadPoolSize);
    // All three timeouts are in milliseconds: how long a borrower waits, how long an idle
    // connection lives, and the longest life of any connection.
    config.setConnectionTimeout(connectionTimeoutMillis);
    config.setIdleTimeout(idleTimeoutMillis);
    config.setMaxLifetime(maxLifeTimeMillis);
    return new HikariDataSource(config);
  }

  @Bean(name = "timescaleEntityManagerFactory")
  public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
    HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
    // When the property is true, Hibernate updates the schema for the scanned entities at startup.
    vendorAdapter.setGenerateDdl(dll);
    vendorAdapter.setShowSql(showSql);
    Properties props = new Properties();
    // The property string is passed through unchanged, so it should read "true" or "false".
    props.setProperty("hibernate.generate_statistics", statistics);
    props.setProperty("hibernate.format_sql", "true");
    props.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");
    LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setJpaVendorAdapter(vendorAdapter);
    // Only entity classes in this package are managed by this factory.
    factory.setPackagesToScan("com.dortavik.zoom.common.model.timescale.audit");
    // Calling dataSource() here returns the timescaleDS bean through the configuration proxy, not
    // a second pool.
    factory.setDataSource(dataSource());
    factory.setJpaProperties(props);
    return factory;
  }

  @Bean(name = "timescaleTransactionManager")
  public PlatformTransactionManager zoomTransactionManager(
      @Qualifier("timescaleEntityManagerFactory") EntityManagerFactory entityManagerFactory)
      throws Exception {
    JpaTransactionManager txManager = new JpaTransactionManager();
    txManager.setEntityManagerFactory(entityManagerFactory);
    return txManager;
  }
}
