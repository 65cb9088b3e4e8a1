/*
 * JPA entity for ce_issue_mapper, mapping an issue and sub-issue pair to an alert reason, with an
 * active flag. Unlike the other models it neither extends AbstractEntity nor is Serializable.
 */
package com.dortavik.zoom.common.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "ce_issue_mapper")
@Getter
@Setter
public class CEIssueMapper {

	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name= "ce_issue")
	private String ceIssue;

	@Column(name= "ce_sub_issue")
	private String ceSubIssue;

	@Column(name= "alert_reason_against_sub_issue")
	private String alertReasonAgainstSubIssue;

	/**
	 * A nullable Boolean, so a row can be neither active nor inactive.
	 */
	@Column(name= "is_active")
	private Boolean isActive;
}
