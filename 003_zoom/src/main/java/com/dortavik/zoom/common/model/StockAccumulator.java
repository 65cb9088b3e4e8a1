/*
 * Maps the stockaccumulator table: a named party with an email, a role, an expense type, and
 * availability and operational statuses. It is tied to a BusinessPartner and a User through
 * many-to-one joins. Its zones come from the stockAccumulator field of StockAccumulatorZone, so
 * saving a zone, not this list, sets the link.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.vms.enums.ExpenseType;
import com.dortavik.zoom.common.enums.AvailabilityStatus;
import com.dortavik.zoom.common.enums.OperationalStatus;
import com.dortavik.zoom.common.enums.StockAccumulatorRole;
import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@Entity
@Table(name = "stockaccumulator")
public class StockAccumulator extends AbstractEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  @Column(name = "stock_accumulator_role")
  @Enumerated(EnumType.STRING)
  private StockAccumulatorRole stockAccumulatorRole;

  /**
   * ExpenseType comes from the vms enums package; like the other enums here it is stored by
   * constant name.
   */
  @Column(name = "expense_type")
  @Enumerated(EnumType.STRING)
  private ExpenseType expenseType;

  @Column(name = "name")
  private String name;

  /**
   * Despite its name, this field holds the whole BusinessPartner, which is fetched eagerly by
   * default; the accumulation_partner_id column carries its key.
   */
  @ManyToOne
  @JoinColumn(name = "accumulation_partner_id")
  private BusinessPartner accumulationPartnerId;

  /**
   * The zones point back through their own stockaccumulator_id column. Excluded from toString,
   * since each zone prints its accumulator again.
   */
  @OneToMany(mappedBy = "stockAccumulator")
  @ToString.Exclude
  private List<StockAccumulatorZone> zones;

  /**
   * Also many-to-one and eager by default, so loading an accumulator loads its User too.
   */
  @ManyToOne
  @JoinColumn(name = "user_id")
  private User user;

  @Column(name = "availability_status")
  @Enumerated(EnumType.STRING)
  private AvailabilityStatus availabilityStatus;

  @Column(name = "email")
  private String email;

  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OperationalStatus status;
}
