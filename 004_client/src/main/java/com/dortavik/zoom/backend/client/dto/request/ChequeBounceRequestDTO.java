/*
 * Request body describing a bounced cheque by its cnote, bank, cheque number and amount, with
 * optional deposit-slip and cn ids. Unknown JSON properties are ignored on read.
 */
package com.dortavik.zoom.backend.client.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChequeBounceRequestDTO {

	@NonNull
	@NotBlank
	private String cnote;
	
	@NonNull
	@NotBlank
	private String bankName;

	private String bankAccountReference;

	private String chequeNumber;
	
	@NonNull
	private BigDecimal amount;
	
	private Long depositSlipId;
	
	private Integer noOfChequesInDepositSlip;
	
	private Long cnId;

	/**
	 * Primitive field, so it is false when the JSON omits it.
	 */
	private boolean settledInstrumentReversal;

	// describes the instrument by bank name and cheque number
	public String chequeDetailsToString(){
		// A null field prints as the text null, for example {bankName: 'X', chequeNumber: 'null'}.
		return new StringBuilder().append("{")
				.append("bankName: '").append(bankName).append('\'')
				.append(", chequeNumber: '").append(chequeNumber).append('\'')
				.append('}').toString();
	}

}
