/*
 * Spring Data MongoDB repository for AirSpecialPinCode documents, adding one derived query that
 * returns only active records matching a code.
 */
package com.dortavik.zoom.billing.repository.mongo;

import com.dortavik.zoom.billing.entity.mongo.AirSpecialPinCode;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface AirSpecialPinCodeRepository extends MongoRepository<AirSpecialPinCode, String> {

  List<AirSpecialPinCode> findByCodeAndIsActiveIsTrue(String code);

}
