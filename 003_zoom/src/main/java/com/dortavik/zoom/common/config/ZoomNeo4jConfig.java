package com.dortavik.zoom.common.config;

import org.neo4j.ogm.session.Session;
import org.neo4j.ogm.session.SessionFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.neo4j.repository.config.EnableNeo4jRepositories;
import org.springframework.data.neo4j.transaction.Neo4jTransactionManager;
import org.springframework.data.neo4j.transaction.SharedSessionCreator;
import org.springframework.util.StringUtils;

/**
 * The Neo4j location graph: an OGM session factory over the neo4j model package, the repositories
 * of the neo4j repository package and their own transaction manager, named apart from the JPA
 * ones. zoom.neo4j.uri is a bolt:// address, or file:// for an embedded database.
 */
@Configuration
@EnableNeo4jRepositories(
    basePackages = "com.dortavik.zoom.common.repository.neo4j",
    sessionFactoryRef = "neo4jSessionFactory",
    transactionManagerRef = "neo4jTransactionManager")
public class ZoomNeo4jConfig {

  @Value("${zoom.neo4j.uri}")
  private String uri;

  @Value("${zoom.neo4j.username:}")
  private String username;

  @Value("${zoom.neo4j.password:}")
  private String password;

  @Bean(name = "neo4jSessionFactory")
  public SessionFactory sessionFactory() {
    org.neo4j.ogm.config.Configuration.Builder builder =
        new org.neo4j.ogm.config.Configuration.Builder().uri(uri);
    if (StringUtils.hasText(username)) {
      builder.credentials(username, password);
    }
    return new SessionFactory(builder.build(), "com.dortavik.zoom.common.model.neo4j");
  }

  @Bean(name = "neo4jTransactionManager")
  public Neo4jTransactionManager transactionManager() {
    return new Neo4jTransactionManager(sessionFactory());
  }

  /**
   * The session the repositories work through: inside a transaction it is the transaction's
   * session, outside one each call opens a fresh session.
   */
  public Session getSession() {
    return SharedSessionCreator.createSharedSession(sessionFactory());
  }
}
