package com.dortavik.zoom.util.kafka.example;

import static com.dortavik.zoom.util.kafka.producer.constants.BeanName.ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE;

import com.dortavik.zoom.util.kafka.producer.service.KafkaProducerService;
import com.dortavik.zoom.util.kafka.stream.facade.KafkaStreamsFacade;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Kafka utilities example: initializes the streams and starts "orders" through the orchestrator,
 * then sends one order (args: orderId quantity unitPrice) with the producer service. Its total
 * appears as Avro on util-example-order-totals; /streams/* and /actuator/health stay up.
 */
@SpringBootApplication(scanBasePackages = "com.dortavik.zoom.util")
public class UtilKafkaExampleApp {

  public static void main(String[] args) throws Exception {
    ConfigurableApplicationContext context = SpringApplication.run(UtilKafkaExampleApp.class, args);
    KafkaStreamsFacade kafkaStreamsFacade = context.getBean(KafkaStreamsFacade.class);
    kafkaStreamsFacade.initializeKafkaStreams();
    kafkaStreamsFacade.startStreams(OrdersStreamsTemplate.STREAM_NAME);

    OrderDTO order = new OrderDTO(args.length > 0 ? args[0] : "order-1",
        args.length > 1 ? Integer.valueOf(args[1]) : 2, args.length > 2 ? Double.valueOf(args[2]) : 10.5);
    KafkaProducerService<String, String> producerService =
        context.getBean(ZOOM_UTILS_DEFAULT_KAFKA_PRODUCER_SERVICE, KafkaProducerService.class);
    producerService.sendSync(ExampleTopic.ORDERS.getTopicName(), order.getOrderId(),
        new ObjectMapper().writeValueAsString(order), false);
  }
}
