/*
 * Spring Data repository for ConsignmentInsuranceDetails, with derived lookups by consignment or
 * consignor and one native SQL query that finds consignments still lacking an insurance row.
 */
package com.dortavik.zoom.common.repository.mysql;

import com.dortavik.zoom.common.model.ConsignmentInsuranceDetails;

import java.math.BigInteger;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ConsignmentInsuranceDetailsRepository extends
    CrudRepository<ConsignmentInsuranceDetails, Long> {
  List<ConsignmentInsuranceDetails> findByConsignmentIdIn(List<Long> consignmentIds);

  ConsignmentInsuranceDetails findByConsignmentId(Long consignmentId);

  /**
   * Rows with no policy number yet whose createdAt is strictly later than the given time.
   */
  List<ConsignmentInsuranceDetails> findByPolicyNumberNullAndCreatedAtAfter(DateTime createdAt);

  List<ConsignmentInsuranceDetails> findByConsignorNameAndConsignorPhone(String consignorName,
      String consignorPhone);

  /**
   * Picks active consignments created after ?1 whose client requires insurance and has active
   * insurance details updated before the consignment was created. The left join keeps only
   * consignments with no insurance-details row; cnotes containing a hyphen and zero-value
   * consignments are excluded. Ids come back as BigInteger because the query is native.
   */
  @Query(nativeQuery = true, value = "SELECT C.id FROM consignment C inner join clients CL on "
      + "CL.id=C.client_id and CL.insurance_reqd=1 inner join client_insurance_details CLID on CLID.client_id=CL.id and "
      + "CLID.is_active=1 and C.created_at>CLID.last_updated_at left outer join consignment_insurance_details CID on "
      + "C.id=CID.consignment_id where C.created_at>?1 and CID.id is null and C.cnote not like '%-%' and C.value>0 and"
      + " C.is_active=1;")
  List<BigInteger> getConsignmentIdsWithPolicyRowNotCreatedAfter(Long createdAt);
}
