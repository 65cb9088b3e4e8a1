package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.response.BarcodePrintDto;
import com.dortavik.zoom.util.rest.exception.ZoomRestException;

import java.util.List;
import java.util.Optional;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * The nullness annotations come from org.springframework.lang and only inform tools. Nothing
 * checks them at runtime, so implementations must still guard against null. Every method declares
 * ZoomRestException and wraps its result in Optional.
 */
public interface ZoomUtilityService {


    /*
    *Returns system generated barcodes for a cnote, fromPinCode, toPinCode, number of boxes, printerVersion(if available) and clientShipmentCode(if available)
     */
    Optional<BarcodePrintDto> getSystemGeneratedBarcodes(@NonNull String cnote, @NonNull String fromPinCode, @NonNull String toPinCode, @NonNull Integer numberOfBoxes,
                                                         @Nullable String printerVersion, @Nullable String clientShipmentCode, @NonNull String token) throws ZoomRestException;

    /*
    *  @param clientCode CLient
    *  @param token token of logged in user
    *  @return cnotes
    * */
    Optional<List<String>> preIssueCnotes(@NonNull String clientCode, @NonNull String token) throws ZoomRestException;

    /*
    *  @param clientCode CLient
    *  @param token token of logged in user
    *  @return cnotes
    * */
    Optional<List<String>> getAlreadyIssuedPreIssueCnotes(@NonNull String clientCode, @NonNull String token) throws ZoomRestException;

    /*
     *  @param token token of logged in user
     *  @return cnote
     * */
    Optional<String> getRandomUniqueCnote(String token) throws ZoomRestException;

    /*
     *  @param clientCode CLient
     *  @return cnote
     * */
    Optional<String> getSequentialCnote(@NonNull String clientCode, String token) throws ZoomRestException;

}
