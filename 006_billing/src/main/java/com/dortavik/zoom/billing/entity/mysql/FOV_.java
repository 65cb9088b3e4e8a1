package com.dortavik.zoom.billing.entity.mysql;

import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.FOV.FragilityValue;

import java.math.BigDecimal;

import javax.annotation.Generated;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@Generated(value = "org.hibernate.jpamodelgen.JPAMetaModelEntityProcessor")
@StaticMetamodel(FOV.class)
public abstract class FOV_ extends com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge_ {

	public static volatile SingularAttribute<FOV, BigDecimal> chargePerUnit;
	public static volatile SingularAttribute<FOV, BigDecimal> minimumChargeFragile;
	public static volatile SingularAttribute<FOV, FragilityValue> fragilityValue;
	public static volatile SingularAttribute<FOV, BigDecimal> maximumCharge;
	public static volatile SingularAttribute<FOV, Boolean> addressExcludedForPolicy;
	public static volatile SingularAttribute<FOV, ChargeBasis> chargeBasis;
	public static volatile SingularAttribute<FOV, ConsignmentLiability> contractLiability;
	public static volatile SingularAttribute<FOV, BigDecimal> maximumChargeFragile;
	public static volatile SingularAttribute<FOV, BigDecimal> chargePerUnitFragile;
	public static volatile SingularAttribute<FOV, ConsignmentLiability> consignmentLiability;
	public static volatile SingularAttribute<FOV, ConsignmentLiability> finalConsignmentLiability;
	public static volatile SingularAttribute<FOV, BigDecimal> customerInvoiceValue;
	public static volatile SingularAttribute<FOV, BigDecimal> minimumCharge;
	public static volatile SingularAttribute<FOV, Boolean> isFragile;
	public static volatile SingularAttribute<FOV, BigDecimal> calculatedCharge;
	public static volatile SingularAttribute<FOV, String> customerInvoiceNumber;

}
