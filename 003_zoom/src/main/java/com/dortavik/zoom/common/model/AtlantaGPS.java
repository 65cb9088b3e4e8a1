/*
 * MongoDB document in the atlanta_gps collection holding an id and one string payload. Lombok
 * generates its accessors, constructors and builder. Jackson ignores unknown properties when
 * reading it from JSON.
 */
package com.dortavik.zoom.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "atlanta_gps")
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AtlantaGPS implements Serializable {

  private static final long serialVersionUID = -5080487541720929574L;

  /**
   * Spring Data's Id annotation, not the JPA one, marks the document key.
   */
  @Id
  private Long id;

  @Field
  private String data;

}
