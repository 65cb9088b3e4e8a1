/*
 * Maps the holiday table with a name, a date and an active flag through plain accessors. Because
 * there is no query filter, inactive rows still load unless callers filter on isActive.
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

@Entity
@Table(name = "holiday")
public class Holiday extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Both holiday_name and date are typed as Long, and the entity does no conversion between
	 * these numbers and any text or calendar form.
	 */
	@Column(name = "holiday_name")
	private Long holidayName;
	
	@Column(name = "date")
	private Long date;
	
	/**
	 * Has no default, so a new Holiday holds null here until it is set, and that null is written
	 * as SQL NULL.
	 */
	@Column(name = "is_active")
	private Boolean isActive;
	
	public Long getId() {
		return id;
	}

	public Long getHolidayName() {
		return holidayName;
	}

	public Long getDate() {
		return date;
	}

	public Boolean getIsActive() {
		return isActive;
	}
	
	public void setId(final Long id) {
		this.id = id;
	}

	public void setHolidayName(final Long holidayName) {
		this.holidayName = holidayName;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setIsActive(final Boolean isActive) {
		this.isActive = isActive;
	}
	
}
