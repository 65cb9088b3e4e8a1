package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.enums.ChargeBasis;

import java.math.BigDecimal;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(FOD.class)
public abstract class FOD_ extends com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<FOD, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<FOD, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<FOD, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<FOD, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<FOD, BigDecimal> additionalCharge;
	public static volatile SingularAttribute<FOD, Boolean> fodFulfilled;

}
