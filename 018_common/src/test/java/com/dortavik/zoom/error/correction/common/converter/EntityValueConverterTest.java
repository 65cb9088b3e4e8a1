/*
 * Tests EntityValueConverter with a plain ObjectMapper. A volume measurement request should become
 * an EntityValue whose client id comes from the request's thread-local data, and that value should
 * convert back into volume details. Each test binds a fresh servlet request before it runs and
 * resets it afterwards, so no stored value carries into the next test.
 */
package com.dortavik.zoom.error.correction.common.converter;

import static org.junit.Assert.assertEquals;

import com.dortavik.zoom.error.correction.client.dto.EntityValueRequestDTO;
import com.dortavik.zoom.error.correction.client.dto.VolumeDetailDTO;
import com.dortavik.zoom.error.correction.client.enums.EntityType;
import com.dortavik.zoom.error.correction.client.enums.Property;
import com.dortavik.zoom.error.correction.common.ErrorCorrectionException;
import com.dortavik.zoom.error.correction.common.model.EntityValue;
import com.dortavik.zoom.util.commons.enums.Unit;
import com.dortavik.zoom.util.thread.local.storage.RequestThreadDataStorage;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** Measured values posted by the client become the service's model for the request's client. */
public class EntityValueConverterTest {

  private final EntityValueConverter converter = new EntityValueConverter(new ObjectMapper());

  @Before
  public void bindRequest() {
    RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest()));
  }

  @After
  public void unbindRequest() {
    RequestContextHolder.resetRequestAttributes();
  }

  /**
   * One 24x12x6 box, counted twice through numberOfBoxes, with no unit key.
   */
  private static EntityValueRequestDTO volume() {
    Map<String, String> box = new LinkedHashMap<>();
    box.put("length", "24");
    box.put("breadth", "12");
    box.put("height", "6");
    box.put("numberOfBoxes", "2");
    return EntityValueRequestDTO.builder().entityType(EntityType.CN).entityId("CN1")
        .property(Property.VOLUME).value(Collections.singletonList(box)).locationCode("BLR")
        .referenceNo("R1").isActive(true).build();
  }

  @Test
  public void requestValuesTakeTheRequestsClientAndVolumesAreRecomputed() {
    // The client id is stored as the string 7 and expected back as Long 7 on the converted value.
    RequestThreadDataStorage.PUT_TO_MAP.accept("clientId", "7");
    EntityValue entityValue = converter.convertFromRequestDtoList(Collections.singletonList(volume())).get(0);
    assertEquals(Long.valueOf(7), entityValue.getClientId());
    assertEquals("CN1", entityValue.getEntityId());
    assertEquals(Boolean.TRUE, entityValue.getIsActive());

    List<VolumeDetailDTO> volumes = converter.convertToVolumeDtoList(entityValue);
    // 24 x 12 x 6 in = 1 ft3 a box, no unit given: inches
    assertEquals(Unit.IN, volumes.get(0).getUnit());
    // Two boxes of 1 ft3 each give 2; compareTo ignores BigDecimal scale.
    assertEquals(0, new BigDecimal("2").compareTo(volumes.get(0).getVolume()));
  }

  /**
   * The request bound in bindRequest holds no clientId, so the conversion must throw
   * ErrorCorrectionException.
   */
  @Test(expected = ErrorCorrectionException.class)
  public void aRequestWithoutClientIdIsRejected() {
    converter.convertFromRequestDto(volume());
  }
}
