/*
 * Static JPA metamodel for PaymentCollectionTaskAssignment, filled by the persistence provider at
 * startup. Criteria queries use it to refer to the entity's fields by typed constants.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.PartnerType;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.joda.time.DateTime;

@StaticMetamodel(PaymentCollectionTaskAssignment.class)
public abstract class PaymentCollectionTaskAssignment_ extends AbstractEntity_ {
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, Long> id;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, Long> consignmentId;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, String> cnote;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, Double> actualPayableAmount;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, PartnerType> partnerType;
    /**
     * Because this attribute's type is the BusinessPartner entity, Criteria code can join or path
     * through it to filter on partner fields. The user attribute below works the same way.
     */
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, BusinessPartner> businessPartner;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, User> user;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, Long> locationId;
    /**
     * Typed as Joda DateTime to match the entity field, so range predicates on assignedAt take
     * DateTime arguments that the entity's custom type converts.
     */
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, DateTime> assignedAt;
    public static volatile SingularAttribute<PaymentCollectionTaskAssignment, Long> assignedById;


}
