/*
 * JPA entity for business_partner_email linking a business partner id to an email address and a
 * report code, with an active flag. Lombok supplies accessors and a no-args constructor; the
 * fields themselves are package-private.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "business_partner_email")
@Getter
@Setter
@NoArgsConstructor
public class BusinessPartnerEmail extends AbstractEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	Long id;

	@Column(name = "business_partner_id")
	Long businessPartnerId;

	@Column(name = "email")
	String email;

	@Column(name = "report_code")
	String reportCode;

	/**
	 * New instances start active; rows loaded from the table take the stored value, which may be
	 * null.
	 */
	@Column(name = "is_active")
  Boolean isActive = true;
}
