/*
 * JPA entity for the barcode_generation_details table, storing barcode characters against a
 * location code; it extends AbstractVersionedEntity and can be made through Lombok's builder,
 * all-arguments or no-arguments constructor.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Table(name = "barcode_generation_details")
public class BarcodeGenerationDetails extends AbstractVersionedEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * IDENTITY generation means the database assigns the id on insert, so it stays null on a built
   * but unsaved instance.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "location_code")
  private String locationCode;

  @Column(name = "barcode_characters")
  private String barcodeCharacters;

}
