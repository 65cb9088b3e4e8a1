/*
 * JPA static metamodel for UploadedFileMetadata, filled by the provider at startup so criteria
 * queries can refer to the record id, both cheque numbers and the user-input flag with checked
 * types.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UploadedFileMetadata.class)
public abstract class UploadedFileMetadata_ extends AbstractEntity_ {
	public static volatile SingularAttribute<UploadedFileMetadata, Long> uploadedFileRecordId;
	public static volatile SingularAttribute<UploadedFileMetadata, Long> id;
	public static volatile SingularAttribute<UploadedFileMetadata, String> ocrChequeNumber;
	public static volatile SingularAttribute<UploadedFileMetadata, Boolean> userInput;
	/**
	 * Named after the Java field chequeNumber, not its column manual_cheque_number.
	 */
	public static volatile SingularAttribute<UploadedFileMetadata, String> chequeNumber;
}
