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
     * @param token
     * @return true if everything went correct
     */
    Boolean replaceVoidSticker(String cnWmsBarcode, String voidStickerBarcode, MultipartFile file, String token);

    /**
     * @param cnWmsBarcode
     * @param token
     * @return Set of void stickers associated with given boxes
     */
    ZoomVoidStickerDetailsDto fetchBarcodeVoidStickers(String cnWmsBarcode, String token);

    /**
     * @param stickerData     list of stickers
     * @param token
     */
    ZoomVoidStickerSyncResultDto syncVoidStickers(List<ZoomVoidStickerSyncDto> stickerData, String token);

    /**
     * Reverse lookup: starts from the void sticker barcode, not from the cnWmsBarcode used by
     * fetchBarcodeVoidStickers.
     */
    ZoomBoxDetailsDto fetchDetailsFromVoidSticker(String voidStickerBarcode, String token);
}
