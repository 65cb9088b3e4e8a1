/*
 * Static JPA metamodel for PlanSummary, with one typed attribute for each mapped field, filled in
 * by the persistence provider when it starts. Criteria queries use these attributes to refer to
 * columns such as objFuncValue or weightUtil in a type-checked way.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PlanSummary.class)
public abstract class PlanSummary_ extends AbstractEntity_ {
	/**
	 * Each attribute's Java type matches its entity field, for example Double here and BigDecimal
	 * for the scores, so a wrong type in a predicate fails at compile time.
	 */
	public static volatile SingularAttribute<PlanSummary, Double> executionTime;
	public static volatile SingularAttribute<PlanSummary, BigDecimal> cpbScore;
	public static volatile SingularAttribute<PlanSummary, BigDecimal> objFuncValue;
	public static volatile SingularAttribute<PlanSummary, BigDecimal> cnScore;
	public static volatile SingularAttribute<PlanSummary, BigDecimal> weightUtil;
	public static volatile SingularAttribute<PlanSummary, Long> planId;
	public static volatile SingularAttribute<PlanSummary, BigDecimal> volumeUtil;
	public static volatile SingularAttribute<PlanSummary, Long> id;
}
