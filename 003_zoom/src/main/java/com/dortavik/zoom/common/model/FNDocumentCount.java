/*
 * Plain holder, not an entity, that pairs an id with five BigInteger counts: pod, cod, podBack,
 * dacc and fn. The all-args constructor takes these six values in declaration order.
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
public class FNDocumentCount {

	private BigInteger id;

	private BigInteger podCount;

	private BigInteger codCount;

	private BigInteger podBackCount;

	private BigInteger daccCount;

	private BigInteger fnCount;

}
