/*
 * Reads Dacc rows by consignment book id, as the active entity, all entities, or a four-field DTO
 * projection for a batch of books.
 */
package com.dortavik.zoom.billing.repository.mysql;

import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.entity.mysql.Dacc;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DaccRepository extends JpaRepository<Dacc, Long> {

  Dacc findByCnBookIdAndIsActiveIsTrue(Long cnBookId);

  List<Dacc> findAllByCnBookId(Long cnBookId);

  List<Dacc> findAllByCnBookIdIn(Collection<Long> cnBookIds);

  /**
   * Projects cnBookId, chargeBasis, daccDocAvailable and daccApplicable into DaccDTO without an
   * active filter. A book with inactive history rows therefore appears once per row.
   */
  @Query("SELECT new com.dortavik.zoom.billing.dto.DaccDTO( " +
          "dacc.cnBookId, dacc.chargeBasis, dacc.daccDocAvailable, dacc.daccApplicable)"
          + " FROM Dacc dacc WHERE dacc.cnBookId IN :cnBookIds")
  List<DaccDTO> fetchCnBookIdAndDaccDocAvailableByCnBookId(@Param("cnBookIds") Collection<Long> cnBookIds);
}
