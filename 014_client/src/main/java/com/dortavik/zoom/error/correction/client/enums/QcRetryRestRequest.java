/*
 * Lists the REST calls this client can make; each constant pairs an endpoint path, an HTTP method,
 * the Jackson type its response is read into, and a retry flag, exposed through Lombok getters.
 */
package com.dortavik.zoom.error.correction.client.enums;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.zoom.error.correction.client.dto.ConsignmentQcDataResponseDTO;
import com.dortavik.zoom.util.rest.constants.ResponseJavaTypes;
import com.dortavik.zoom.util.rest.enums.RetryRestRequest;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.springframework.http.HttpMethod;
import org.springframework.lang.NonNull;

@AllArgsConstructor
@Getter
public enum QcRetryRestRequest implements RetryRestRequest{

  HEALTH_CHECK("/health", HttpMethod.GET, ResponseJavaTypes.BOOLEAN,true),
  POST_MEASURED_VALUES("/qc", HttpMethod.POST,ResponseJavaTypes.BOOLEAN,true),
  /**
   * The JavaType carries both type arguments, so the response deserializes into a map of Property
   * keys to Integer values rather than a raw Map.
   */
  GET_COUNT_BY_ENTITY_TYPE_AND_ENTITY_ID("/qc/count", HttpMethod.GET,
      ResponseJavaTypes.TYPE_FACTORY.constructMapType(Map.class, Property.class, Integer.class),true),
  GET_CONSIGNMENT_QC_DATA_BY_ID("/consignment/qc", HttpMethod.GET,
  TypeFactory.defaultInstance().constructType(ConsignmentQcDataResponseDTO.class),true);
  ;
  @NonNull
  private String endpoint;

  @NonNull
  private HttpMethod httpMethod;

  @NonNull
  private JavaType returnType;

  /**
   * Every constant here passes true.
   */
  private boolean retryEndpoint;
}
