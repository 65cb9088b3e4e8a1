package com.dortavik.zoom.error.correction.common.utils;

import com.dortavik.zoom.error.correction.common.constants.RequestThreadStorageConstants;
import com.dortavik.zoom.util.interceptor.RequestInterceptor;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Example of the calling service's part for ClientUtils: registers 022's RequestInterceptor for
 * the clientId header; GET /clientId answers what ClientUtils.getClientId() reads from the request
 * store. Start (port 8094; another with --server.port=N in exec.args):
 * mvn -q -f 018_common/pom.xml test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.dortavik.zoom.error.correction.common.utils.ClientIdExample
 */
@SpringBootApplication
@RestController
public class ClientIdExample implements WebMvcConfigurer {

  public static void main(String[] args) {
    new SpringApplicationBuilder(ClientIdExample.class).properties("server.port=8094").run(args);
  }

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    RequestInterceptor interceptor = new RequestInterceptor();
    interceptor.addHeader(RequestThreadStorageConstants.CLIENT_ID_KEY);
    registry.addInterceptor(interceptor);
  }

  @GetMapping("/clientId")
  public Long clientId() {
    return ClientUtils.getClientId();
  }
}
