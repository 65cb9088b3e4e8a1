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
    *Returns system generated barcodes for a clientCode, productCode, clientRefNo, number of barcodes, contextLocationCode(if available), subLocationCode(if available) and barcodeType
     */
    Optional<BarcodePrintDto> getSystemGeneratedBarcodes(@NonNull String clientCode, @NonNull String productCode, @NonNull String clientRefNo, @NonNull Integer numberOfBarcodes,
                                                         @Nullable String contextLocationCode, @Nullable String subLocationCode, @NonNull String barcodeType) throws ZoomRestException;

    /*
    *  @param clientCode CLient
    *  @param email userId of logged in uer
    *  @return cnotes
    * */
    Optional<List<String>> preIssueCnotes(@NonNull String clientCode, @NonNull String email) throws ZoomRestException;

    /*
    *  @param clientCode CLient
    *  @param email userId of logged in uer
    *  @return cnotes
    * */
    Optional<List<String>> getAlreadyIssuedPreIssueCnotes(@NonNull String clientCode, @NonNull String email) throws ZoomRestException;

    /*
     *  @param clientCode CLient
     *  @return cnote
     * */
    Optional<String> getRandomUniqueCnote(String clientCode) throws ZoomRestException;

    /*
     *  @param clientCode CLient
     *  @return cnote
     * */
    Optional<String> getSequentialCnote(@NonNull String clientCode, String customPrefix) throws ZoomRestException;

}
