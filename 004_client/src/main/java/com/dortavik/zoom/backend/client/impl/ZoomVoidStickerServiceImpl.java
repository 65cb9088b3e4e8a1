/*
 * Client for the backend's void sticker endpoints: replacing a barcode's sticker with a proof
 * image, reading the stickers of a barcode, syncing a batch of sticker records, and reading box
 * details from a sticker. The constructor builds and initialises one RestServiceImpl, and all four
 * methods send their requests through it. Each method checks its input where it needs to. It then
 * calls executeRest with the request enum, two parameter maps, an optional body and the token. A
 * ZoomRestException is rethrown as ZoomException with the same message and details, and an empty
 * reply also becomes a ZoomException.
 */
package com.dortavik.zoom.backend.client.impl;

import com.dortavik.zoom.backend.client.ZoomVoidStickerService;
import com.dortavik.zoom.backend.client.config.ZoomBackendClientRestConfig;
import com.dortavik.zoom.backend.client.dto.request.ZoomVoidStickerSyncDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomVoidStickerDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomVoidStickerSyncResultDto;
import com.dortavik.zoom.backend.client.enums.rest.ZoomVoidStickerRestRequest;
import com.dortavik.zoom.util.commons.exception.ZoomException;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;
import com.dortavik.zoom.util.rest.service.RestExecutorWithTimeout;
import com.dortavik.zoom.util.rest.service.RestService;
import com.dortavik.zoom.util.rest.service.impl.RestServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ZoomVoidStickerServiceImpl implements ZoomVoidStickerService {
  private static final Logger log = LoggerFactory.getLogger(ZoomVoidStickerServiceImpl.class);
  private final RestService restService;

  @Autowired
  public ZoomVoidStickerServiceImpl(
      ZoomBackendClientRestConfig zoomBackendClientRestConfig,
      Environment environment,
      @Qualifier("zoomUtilsZoomRestExecutorWithTimeout")
          RestExecutorWithTimeout zoomRestExecutorWithTimeout) {
    // initialise must complete before any method calls executeRest; the URL and prefix set here
    // apply to every request.
    restService = new RestServiceImpl();
    restService.initialise(
        environment,
        zoomBackendClientRestConfig.getUrl(),
        zoomRestExecutorWithTimeout,
        zoomBackendClientRestConfig.getPrefix());
  }

  @Override
  public Boolean replaceVoidSticker(
      String barcode, String newVoidSticker, MultipartFile file, String token) {
    // A missing or empty proof file is rejected before any logging or request. This check also
    // keeps the getOriginalFilename and getSize calls below from running on null.
    if (file == null || file.isEmpty()) {
      throw new ZoomException("Void sticker proof image is required");
    }
    log.info(
        "Request to replace void sticker: barcode: {}, newVoidSticker: {}, file: {}, size: {}",
        barcode,
        newVoidSticker,
        file.getOriginalFilename(),
        file.getSize());
    // Multipart form body with two text parts and a file part; LinkedMultiValueMap keeps the parts
    // in the order they are added.
    MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
    body.add("barcode", barcode);
    body.add("newVoidSticker", newVoidSticker);
    // The file goes in as an HttpEntity wrapping its Resource rather than as the MultipartFile
    // itself.
    HttpEntity<Resource> filePart = new HttpEntity<>(file.getResource());
    body.add("file", filePart);
    Optional<Boolean> optionalResponse;
    try {
      // Both parameter maps are empty. The form is the body, and the Content-Type header is set
      // explicitly to multipart/form-data.
      optionalResponse =
          this.restService.executeRest(
              ZoomVoidStickerRestRequest.REPLACE_VOID_STICKER,
              Collections.emptyMap(),
              Collections.emptyMap(),
              body,
              token,
              Collections.singletonMap("Content-Type", "multipart/form-data"));
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    // An empty response becomes a ZoomException, so the method either returns a non-null Boolean
    // or throws.
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public ZoomVoidStickerDetailsDto fetchBarcodeVoidStickers(String barcode, String token) {
    // Null, empty or whitespace-only barcodes, such as "  ", are rejected before any request is
    // made.
    if (!StringUtils.hasText(barcode)) {
      throw new ZoomException("barcode is mandatory");
    }
    Optional<ZoomVoidStickerDetailsDto> optionalResponse;
    try {
      // The barcode goes in the second parameter map; no body is sent.
      optionalResponse =
          this.restService.executeRest(
              ZoomVoidStickerRestRequest.FETCH_BARCODE_VOID_STICKERS,
              Collections.emptyMap(),
              Collections.singletonMap("barcode", barcode),
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public ZoomVoidStickerSyncResultDto syncVoidStickers(
      List<ZoomVoidStickerSyncDto> zoomVoidStickerSyncDtoList, String token) {
    // A null or empty list returns a success result with an empty failure map, without calling the
    // backend.
    if (CollectionUtils.isEmpty(zoomVoidStickerSyncDtoList)) {
      return ZoomVoidStickerSyncResultDto.builder()
          .status(Boolean.TRUE)
          .barcodeToFailureReasonMap(Collections.emptyMap())
          .build();
    }
    Optional<ZoomVoidStickerSyncResultDto> optionalResponse;
    try {
      // The whole list is sent as the request body in a single call.
      optionalResponse =
          this.restService.executeRest(
              ZoomVoidStickerRestRequest.SYNC_VOID_STICKERS,
              Collections.emptyMap(),
              Collections.emptyMap(),
              zoomVoidStickerSyncDtoList,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }

  @Override
  public ZoomBoxDetailsDto fetchDetailsFromVoidSticker(String voidSticker, String token) {
    // Unlike fetchBarcodeVoidStickers, the sticker value is not checked for text, so null or blank
    // values reach executeRest unchanged.
    Optional<ZoomBoxDetailsDto> optionalResponse;
    try {
      optionalResponse =
          this.restService.executeRest(
              ZoomVoidStickerRestRequest.FETCH_DETAILS_FROM_VOID_STICKER,
              Collections.emptyMap(),
              Collections.singletonMap("voidSticker", voidSticker),
              null,
              token,
              null);
    } catch (ZoomRestException e) {
      throw new ZoomException(e.getMessage(), e.getErrorDetails(), e);
    }
    return optionalResponse.orElseThrow(
        () -> new ZoomException("Error in getting data from zoom-backend"));
  }
}
