/*
 * The processor node of the "orders" stream. It turns each OrderDTO from ORDERS into an OrderTotal
 * of quantity × unitPrice and re-keys the result by orderId for ORDER_TOTALS. For example, order
 * o1 with 3 × 2.5 gives 7.5 under key "o1". getParentStreamName links the node to
 * OrdersStreamsTemplate.
 */
package com.dortavik.zoom.util.kafka.example;

import com.dortavik.zoom.util.kafka.example.avro.OrderTotal;
import com.dortavik.zoom.util.kafka.stream.enums.KafkaTopic;
import com.dortavik.zoom.util.kafka.stream.service.kstream.SingleProcessorNodeKStream;

import javax.annotation.Nonnull;

import org.springframework.stereotype.Component;

/**
 * The example's processor node: each order becomes its total (quantity times unit price), keyed by
 * order id.
 */
@Component
public class OrderTotalKStream implements SingleProcessorNodeKStream<String, OrderDTO, String, OrderTotal> {

  @Override
  public OrderTotal processorNode(String key, OrderDTO order) {
    // Both quantity and unitPrice must be non-null, because unboxing a null Integer or Double
    // throws a NullPointerException.
    return new OrderTotal(order.getOrderId(), order.getQuantity() * order.getUnitPrice());
  }

  @Override
  public String keySelector(String key, OrderTotal orderTotal) {
    // The incoming key is ignored; the output key is taken from the computed total.
    return orderTotal.getOrderId();
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Nonnull
  @Override
  public String getKStreamName() {
    return "order-total";
  }

  @Nonnull
  @Override
  public String getParentStreamName() {
    return OrdersStreamsTemplate.STREAM_NAME;
  }

  @Nonnull
  @Override
  public KafkaTopic getSourceTopic() {
    return ExampleTopic.ORDERS;
  }

  @Nonnull
  @Override
  public KafkaTopic getSinkTopic() {
    return ExampleTopic.ORDER_TOTALS;
  }
}
