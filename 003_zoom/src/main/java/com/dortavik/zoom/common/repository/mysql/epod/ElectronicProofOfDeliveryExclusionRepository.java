package com.dortavik.zoom.common.repository.mysql.epod;

import com.dortavik.zoom.common.enums.epod.ElectronicProofOfDeliveryExclusionPropertyName;
import com.dortavik.zoom.common.model.epod.ElectronicProofOfDeliveryExclusion;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.repository.CrudRepository;

/**
 * findByPropertyNameIn results are cached with the argument list as key, so the same names in
 * another order form a separate entry. Nothing here evicts entries when exclusions change. The
 * three-key lookup is not cached.
 */
public interface ElectronicProofOfDeliveryExclusionRepository extends
        CrudRepository<ElectronicProofOfDeliveryExclusion, Long> {

    /**
     *
     * @param propertyNames list of property names on which we want to fetch epod exclusions details
     * @return    A list of epodExclusions fetched with given list of property names in list
     */
    @Cacheable(cacheNames = "epod_exclusions_by_property_names")
    List<ElectronicProofOfDeliveryExclusion> findByPropertyNameIn(List<ElectronicProofOfDeliveryExclusionPropertyName> propertyNames);

    /**
     * @param propertyName ElectronicProofOfDeliveryExclusionPropertyName
     * @param domainId     Long
     * @param coDomainId   Long
     * @return ElectronicProofOfDeliveryExclusion object
     */
    ElectronicProofOfDeliveryExclusion findByPropertyNameAndDomainIdAndCoDomainId(
            ElectronicProofOfDeliveryExclusionPropertyName propertyName, Long domainId, Long coDomainId);
}
