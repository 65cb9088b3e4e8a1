/*
 * Stores and fetches ClientAnnexureTemplate documents by client, code, type and service type, with
 * most lookups limited to active records.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.ClientAnnexureTemplate;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ClientAnnexureRepository extends MongoRepository<ClientAnnexureTemplate, String> {

    List<ClientAnnexureTemplate> findByClientCodeAndTypeAndServiceTypeAndIsActiveIsTrue(String clientCode, String annexureName, String serviceType);

    List<ClientAnnexureTemplate> findByClientCodeAndTypeAndIsActiveIsTrue(String clientCode, String annexureName);

    /**
     * Ignores the active flag and type, returning the first document with this code even when
     * several share it.
     */
    ClientAnnexureTemplate findFirstByCode(String annexureCode);

    ClientAnnexureTemplate findByCodeAndTypeAndIsActiveIsTrue(String annexureCode, String annexureName);

    /**
     * Counts every template of the client, active or not.
     */
    Long countByClientCode(String clientCode);

}
