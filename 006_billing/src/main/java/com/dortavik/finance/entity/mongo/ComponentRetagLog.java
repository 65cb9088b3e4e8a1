package com.dortavik.finance.entity.mongo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A re-tag of a billed component (e.g. a consignment moved from one lane code to another), kept in
 * Mongo collection component_retag_log. The billing service holds the repository but writes and
 * reads none, so only the id is kept.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Document(collection = "component_retag_log")
public class ComponentRetagLog {

  @Id
  private String id;
}
