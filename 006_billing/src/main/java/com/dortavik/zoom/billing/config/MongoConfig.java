/*
 * Builds the primary Mongo database factory and template from mongo.* properties. When
 * mongo.isreplicasetenabled is true it connects through a replica-set connection string; otherwise
 * it connects to a single host with explicit credentials. Both paths share the pool size. It also
 * enables auditing and scans Mongo repositories in two packages.
 */
package com.dortavik.zoom.billing.config;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoClientURI;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoDbFactory;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@Configuration
@EnableMongoAuditing
@ComponentScan(MongoConfig.BASE_COMPONENT_PACKAGE)
@EnableMongoRepositories(value = {MongoConfig.BASE_PACKAGE, "com.dortavik.finance.repository.mongo"})
public class MongoConfig {

  public static final String BASE_PACKAGE = "com.dortavik.zoom.billing.repository.mongo";
  public static final String BASE_COMPONENT_PACKAGE = "com.dortavik.zoom.billing.repository.mongo";

  @Value("${mongo.hostname}")
  private String mongoHostname;

  @Value("${mongo.port}")
  private Integer mongoPort;

  @Value("${mongo.db}")
  private String mongoDb;

  @Value("${mongo.username}")
  private String mongoUsername;

  @Value("${mongo.password}")
  private String mongoPassword;

  @Value("${mongo.maxpoolsize}")
  private Integer mongoMaxPoolSize;

  @Value("${mongo.isreplicasetenabled}")
  private Boolean mongoReplicaSetEnabled;

  @Value("mongodb://${mongo.username}:${mongo.password}@${mongo.hosts}/${mongo.db}?replicaSet=${mongo.replicaset}")
  private String mongoURL;

  @Bean
  @Primary
  MongoDbFactory mongoDbFactory() throws Exception {
    // In replica-set mode the hosts, database and credentials all come from the URI, so
    // mongoHostname and mongoPort go unused.
    if (mongoReplicaSetEnabled) {
      return new SimpleMongoDbFactory(
          new MongoClientURI(
              mongoURL,
              MongoClientOptions.builder().connectionsPerHost(mongoMaxPoolSize)));
    }
    // The credential is checked against mongoDb itself, which serves as its authentication
    // database.
    MongoCredential credential =
        MongoCredential.createCredential(mongoUsername, mongoDb, mongoPassword.toCharArray());
    MongoClientOptions options =
        MongoClientOptions.builder().connectionsPerHost(mongoMaxPoolSize).build();
    return new SimpleMongoDbFactory(
        new MongoClient(
            new ServerAddress(mongoHostname, mongoPort), Collections.singletonList(credential), options),
        mongoDb);
  }

  @Bean
  @Primary
  MongoTemplate mongoTemplate() throws Exception {
    // In a @Configuration class this call goes through the Spring proxy and returns the singleton
    // factory bean instead of opening a second client.
    return new MongoTemplate(mongoDbFactory());
  }
}
