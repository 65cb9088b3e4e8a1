/*
 * Plain holder, not an entity, for an id with its shortage and excess counts as BigInteger. It is
 * built through the all-args constructor or the setters.
 */
package com.dortavik.zoom.common.model;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class FNDEPSCount {
	
	private BigInteger id;
	
	private BigInteger shortageCount;
	
	private BigInteger excessCount;

}
