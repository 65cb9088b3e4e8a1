package com.dortavik.zoom.kawa.example;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The example's message: an order read as JSON from the source topic.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class OrderDTO implements Serializable {

  private String orderId;

  private Integer quantity;
}
