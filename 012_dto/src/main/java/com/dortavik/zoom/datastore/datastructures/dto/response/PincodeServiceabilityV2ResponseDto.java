/*
 * Reports serviceability for one pin code: its additional TAT, its charge bucket with an optional
 * bucket name, and its service type. It can be made with the builder, or filled by Jackson through
 * the no-argument constructor and setters.
 */
package com.dortavik.zoom.datastore.datastructures.dto.response;

import com.dortavik.zoom.datastore.enums.PincodeServiceType;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PincodeServiceabilityV2ResponseDto {

	@NotNull
	private Integer pincode;
	@NotNull
	private Integer additionalTat;
	@NotNull
	private Integer chargeBucket;
	/**
	 * The only field without a constraint, so the bucket name may be absent while the bucket
	 * number is required.
	 */
	private String chargeBucketName;
	@NotNull
	private PincodeServiceType pincodeServiceType;

	public Integer getPincode() {
		return pincode;
	}

	public Integer getAdditionalTat() {
		return additionalTat;
	}

	public Integer getChargeBucket() {
		return chargeBucket;
	}

	public String getChargeBucketName() {
		return chargeBucketName;
	}

	public PincodeServiceType getPincodeServiceType() {
		return pincodeServiceType;
	}

	public void setPincode(final Integer pincode) {
		this.pincode = pincode;
	}

	public void setAdditionalTat(final Integer additionalTat) {
		this.additionalTat = additionalTat;
	}

	public void setChargeBucket(final Integer chargeBucket) {
		this.chargeBucket = chargeBucket;
	}

	public void setChargeBucketName(final String chargeBucketName) {
		this.chargeBucketName = chargeBucketName;
	}

	public void setPincodeServiceType(final PincodeServiceType pincodeServiceType) {
		this.pincodeServiceType = pincodeServiceType;
	}
}
