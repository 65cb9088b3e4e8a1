/*
 * Plain value holder, not persisted, pairing a charge type, kept as its string form, with an
 * amount.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.CNoteChargeType;

public class CNoteCharge{

	private String cNoteChargeType;
	private Double value=0.0;
	
	/**
	 * A null value leaves the 0.0 default. A null charge type throws a NullPointerException from
	 * toString().
	 */
	public CNoteCharge(CNoteChargeType cNoteChargeType,Double value){
		this.cNoteChargeType = cNoteChargeType.toString();
		if(value!=null){
			this.value = value;
		}
	}
	
	public String getCNoteChargeType() {
		return cNoteChargeType;
	}
	public Double getValue() {
		return value;
	}

	public void setCNoteChargeType(String cNoteChargeType) {
		this.cNoteChargeType = cNoteChargeType;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
