package com.dortavik.zoom.whatsapp.bot.client;

import com.dortavik.zoom.stubs.standin.StandinServer;
import com.dortavik.zoom.util.commons.config.AsyncConfig;
import com.dortavik.zoom.util.commons.config.SerDeConfig;
import com.dortavik.zoom.util.rest.config.RestTemplateConfig;
import com.dortavik.zoom.util.rest.service.impl.ZoomRestExecutorWithTimeoutImpl;
import com.dortavik.zoom.whatsapp.bot.client.dto.response.SubscriptionResponseDto;
import com.dortavik.zoom.whatsapp.bot.client.enums.SubscriptionEntity;
import com.dortavik.zoom.whatsapp.bot.client.service.WhatsappBotSubscriptionService;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * Example: asks the whatsapp bot (the stand-in server in stubs/) which phone numbers are
 * subscribed for a consignment and for everything. With no argument it starts the stand-in on a
 * free port; with one, it uses the stand-in running at that URL (e.g. http://localhost:8089).
 * <pre>mvn -q -f 046_client/pom.xml exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.dortavik.zoom.whatsapp.bot.client.WhatsappBotClientExample</pre>
 */
public class WhatsappBotClientExample {

  @Configuration
  @ComponentScan("com.dortavik.zoom.whatsapp.bot.client.service")
  @Import({AsyncConfig.class, SerDeConfig.class, RestTemplateConfig.class,
      ZoomRestExecutorWithTimeoutImpl.class})
  public static class ClientConfig {
  }

  /** Starts the stand-in server on a free port and returns its URL. */
  static String startStandin() {
    ConfigurableApplicationContext standin = new SpringApplicationBuilder(StandinServer.class)
        .run("--server.port=0");
    return "http://localhost:" + standin.getEnvironment().getProperty("local.server.port");
  }

  /** The client's beans, pointed at the whatsapp bot at baseUrl. */
  static ConfigurableApplicationContext startClient(String baseUrl) {
    return new SpringApplicationBuilder(ClientConfig.class).web(WebApplicationType.NONE)
        .properties("service.name=whatsapp-bot-example", "zoom.whatsapp.bot.base.url=" + baseUrl,
            "zoom.whatsapp.bot.property.prefix=zoom.whatsapp.bot",
            "zoom.whatsapp.bot.timeout.millis=5000")
        .run();
  }

  /** Keeps one subscription record in the whatsapp bot at baseUrl. */
  static void subscribe(String baseUrl, String phoneNumber, String entityType, String entityId) {
    Map<String, Object> keyValue = new LinkedHashMap<>();
    keyValue.put("phoneNumber", phoneNumber);
    keyValue.put("entityType", entityType);
    keyValue.put("entityId", entityId);
    keyValue.put("value", "CONFIRMED");
    new RestTemplate().put(baseUrl + "/key-val", keyValue);
  }

  public static void main(String[] args) throws Exception {
    String baseUrl = args.length > 0 ? args[0] : startStandin();
    subscribe(baseUrl, "9000000001", "SUBSCRIPTION_ALL", null);
    subscribe(baseUrl, "9000000002", "SUBSCRIPTION_CN", "CN100");
    WhatsappBotSubscriptionService service =
        startClient(baseUrl).getBean(WhatsappBotSubscriptionService.class);
    List<String> phoneNumbers = Arrays.asList("9000000001", "9000000002", "9000000003");
    for (SubscriptionEntity entity : SubscriptionEntity.values()) {
      for (SubscriptionResponseDto reply : service
          .checkIfUserSubscriptionExistsForEntity(phoneNumbers, entity, "CN100")) {
        System.out.printf("%s CN100: %s subscribed=%s%n", entity, reply.getPhoneNumber(),
            reply.getIsSubscribed());
      }
    }
    System.exit(0);
  }
}
