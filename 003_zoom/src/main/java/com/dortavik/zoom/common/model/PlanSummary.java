/*
 * JPA entity mapped to the "plan_summary" table that records the metrics of one plan, which are
 * its scores, weight and volume utilisation, objective function value and execution time. The row
 * is linked by planId. Lombok generates the accessors, builder, constructors and toString. The
 * scores and utilisations use BigDecimal, so they keep exact decimal values, while executionTime
 * is held as a double.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.math.BigDecimal;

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
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Builder
@Table(name = "plan_summary")
@Getter
@Setter
public class PlanSummary extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The database identity column generates this key on insert, and it is separate from planId.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "plan_id")
    private Long planId;

    @Column(name = "cn_score")
    private BigDecimal cnScore;

    @Column(name = "cpb_score")
    private BigDecimal cpbScore;

    @Column(name = "weight_util")
    private BigDecimal weightUtil;

    @Column(name = "volume_util")
    private BigDecimal volumeUtil;

    @Column(name = "obj_func_value")
    private BigDecimal objFuncValue;

    @Column(name = "execution_time")
    private Double executionTime;
}
