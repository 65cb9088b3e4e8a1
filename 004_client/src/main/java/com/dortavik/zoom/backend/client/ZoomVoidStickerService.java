package com.dortavik.zoom.backend.client;

import com.dortavik.zoom.backend.client.dto.request.ZoomVoidStickerSyncDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomBoxDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomVoidStickerDetailsDto;
import com.dortavik.zoom.backend.client.dto.response.ZoomVoidStickerSyncResultDto;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * No method here declares ZoomRestException or returns Optional, so failures reach callers only as
 * unchecked exceptions.
 */
public interface ZoomVoidStickerService {

    /**
     * @param cnWmsBarcode
     * @param voidStickerBarcode
     * @param file               - The file uploaded by the user
     * @param clientCode
     * @return true if everything went correct
     */
    Boolean replaceVoidSticker(String cnWmsBarcode, String voidStickerBarcode, MultipartFile file, String clientCode);

    /**
     * @param cnWmsBarcode
     * @param clientCode
     * @return Set of void stickers associated with given boxes
     */
    ZoomVoidStickerDetailsDto fetchBarcodeVoidStickers(String cnWmsBarcode, String clientCode);

    /**
     * @param stickerData     list of stickers
     * @param oAuthClientName client name
     */
    ZoomVoidStickerSyncResultDto syncVoidStickers(List<ZoomVoidStickerSyncDto> stickerData, String oAuthClientName);

    /**
     * Reverse lookup: starts from the void sticker barcode, not from the cnWmsBarcode used by
     * fetchBarcodeVoidStickers.
     */
    ZoomBoxDetailsDto fetchDetailsFromVoidSticker(String voidStickerBarcode, String clientCode);
}
