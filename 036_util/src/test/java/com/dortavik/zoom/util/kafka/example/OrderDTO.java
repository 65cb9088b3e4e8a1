package com.dortavik.zoom.util.kafka.example;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The example's input: an order, as JSON on the orders topic.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class OrderDTO implements Serializable {

  private String orderId;

  private Integer quantity;

  private Double unitPrice;
}
