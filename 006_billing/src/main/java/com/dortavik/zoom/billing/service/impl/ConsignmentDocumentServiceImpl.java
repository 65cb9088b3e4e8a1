/*
 * Stores, fetches and copies consignment-book documents in S3 and keeps their database rows in
 * step with them. Manual uploads and incoming document events both end in doUpdate, which writes
 * one active row per book and document type. After that, sendTriggerToInvoice publishes the stored
 * URL to invoicing. The exception is DACC events, which only flag the book instead. Every stored
 * object goes into FINANCE_BUCKET under the "consignmentbook/{cnBookId}/" prefix, and
 * getDocumentBucketAndKey and buildS3Url convert between S3 URLs and bucket/key pairs. The copy
 * methods move active POD rows from a closed consignment book to the updatable book with the same
 * cnote.
 */
package com.dortavik.zoom.billing.service.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.dortavik.cms.constants.ResponseStatus;
import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.dto.PodUploadPayload;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentDocument;
import com.dortavik.zoom.billing.enums.DocumentSource;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.event.producer.InvoiceUpdatesPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentDocumentRepository;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.DaccService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ConsignmentDocumentServiceImpl implements ConsignmentDocumentService {

  private static final Logger log =
      LoggerFactory.getLogger(ConsignmentDocumentServiceImpl.class);

  @Autowired
  private IS3Service s3Service;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ConsignmentDocumentRepository consignmentDocumentRepository;

  @Autowired
  private InvoiceUpdatesPublisher invoiceUpdatesPublisher;

  @Autowired
  private DaccService daccService;

  /**
   * Target bucket for every upload and copy; copyAndGetUrl also treats a source URL already in
   * this bucket as a replayed event.
   */
  @Value("${finance.aws.bucket}")
  private String FINANCE_BUCKET;

  private static String toUri(final URL url) {
    return url.getProtocol().concat("://").concat(url.getAuthority()).concat(url.getPath());
  }


  @Override
  @Transactional
  public Boolean uploadDocument(MultipartFile file, Long cnBookId, DocumentType documentType) {
    // The book is checked before anything reaches S3, so a bad id uploads nothing.
    if (StringUtils.isEmpty(file.getOriginalFilename()) || cnBookId == null) {
      throw new ZoomBillingException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          "Invalid Request Parameters");
    }
    ConsignmentBook cnBook = consignmentBookService.getById(cnBookId);
    if (cnBook == null) {
      throw new ZoomBillingException("No Consignment Book exists");
    }
    // Upload happens first; if saving or publishing then throws an unchecked ZoomBillingException,
    // Spring rolls back the row, but the S3 object stays.
    String uploadedFileUrl = uploadDocumentToS3(cnBookId, file);
    ConsignmentDocument document = updateDocumentOnUpload(cnBookId, uploadedFileUrl, documentType);
    // Same prefix that uploadDocumentToS3 built the key under, so the published key matches the
    // stored object.
    String uploadPath = String.format("%s/%s/",
        "consignmentbook", document.getCnBookId());
    sendTriggerToInvoice(document, uploadPath, cnBook);
    return true;
  }

  @Override
  public void getDocument(
      String bucketName,
      String key,
      String url,
      HttpServletResponse response
  ) {
    // A URL wins over bucket and key; both of those are only required when no URL is given.
    if (!StringUtils.isEmpty(url)) {
      Pair<String, String> bucket2Key = getDocumentBucketAndKey(url);
      bucketName = bucket2Key.getFirst();
      key = bucket2Key.getSecond();
    } else if (StringUtils.isEmpty(bucketName) || StringUtils.isEmpty(key)) {
      throw new ZoomBillingException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          "Invalid Request Parameters");
    }
    // Any failure here, including a missing object or a write error on the response, is logged and
    // reported as an internal error.
    try (S3Object obj = s3Service.viewDocumentFromS3(bucketName, key)) {
      response.setContentType("application/octet-stream");
      // Puts the full S3 key, prefix included, in the header rather than just the file name.
      response.addHeader("Attachment-File-Name", key);
      response.getOutputStream().write(IOUtils.toByteArray(obj.getObjectContent()));
      response.flushBuffer();
    } catch (Exception e) {
      log.error("Error occurred while fetching CNBook document from s3. Error - {}", e);
      throw new ZoomBillingException(Integer.valueOf(ResponseStatus.INTERNAL_ERROR.getErrorCode()),
          ResponseStatus.INTERNAL_ERROR.getErrorMessage());
    }
  }

  @Override
  @Transactional
  public void updateDocumentOnTrigger(ConsignmentDTO consignmentDTO) {
    // Fetch cnBook
    ConsignmentBook book = consignmentBookService.getByCnote(consignmentDTO.getCnote(), false);
    // Only a book returned by getByCnote with false is handled; otherwise the event is logged and
    // dropped with no error.
    if (book == null) {
      log.info("No active cnbook with cnote {} found for update document event",
          consignmentDTO.getCnote());
      return;
    }
    String uploadPath = String.format("%s/%s/",
        "consignmentbook", book.getId());

    // The copy runs before the source check below, so the file is copied into the finance bucket
    // even when the existing row is kept.
    String copiedDocumentUrl = copyAndGetUrl(consignmentDTO, uploadPath);

    ConsignmentDocument document = consignmentDocumentRepository
        .findByCnBookIdAndDocumentTypeAndIsActiveIsTrue(book.getId(),
            consignmentDTO.getDocumentType());

    if (document == null) {
      document = new ConsignmentDocument();
      document.setCnBookId(book.getId());
    }
    // A row uploaded through billing (ZOOM_BILLING) is never overwritten by an event. A new row
    // has no source yet, so it is always filled.
    if (!DocumentSource.ZOOM_BILLING.equals(document.getDocumentSource())) {
      doUpdate(document,
          consignmentDTO.getDocumentId(),
          copiedDocumentUrl,
          consignmentDTO.getDocumentType(),
          DocumentSource.ZOOM_TECH,
          consignmentDTO.getDocumentStatus(),
          consignmentDTO.getDocumentUploadedTimestamp(),
          consignmentDTO.getUploadedByPodCell());
    }
    // Non-DACC documents go to invoicing with whatever URL the row now holds, which may be the
    // older billing upload. DACC instead sets the book's DACC flag and rechecks its missing data.
    if (!DocumentType.DACC.equals(consignmentDTO.getDocumentType())) {
      sendTriggerToInvoice(document, uploadPath, book);
    } else {
      daccService.updateDaccDocAvailable(book.getId(), Boolean.TRUE);
      consignmentBookService
          .checkAndUpdateDataMissing(
              Collections.singletonList(book));
    }
  }

  private void sendTriggerToInvoice(
      ConsignmentDocument document,
      String uploadPath,
      ConsignmentBook cnBook
  ) {
    try {
      // The cnote comes from a fresh getById lookup, while the service type comes from the passed
      // book.
      invoiceUpdatesPublisher.publish(
          PodUploadPayload.builder()
              .cnBookId(document.getCnBookId().toString())
              .cnote(consignmentBookService.getById(document.getCnBookId()).getCnote())
              .serviceType(cnBook.getServiceType().name())
              .podUrl(document.getDocumentUrl())
              .podKey(
                  uploadPath + document.getDocumentUrl().substring(
                      document.getDocumentUrl().lastIndexOf("/") + 1))
              .build());
    } catch (Exception e) {
      log.error("Unable to publish Pod upload event to invoicing for cnBookId {}, error: {}",
          cnBook.getId(), ExceptionUtils.getFullStackTrace(e));
      // Rethrown unchecked, so both transactional callers roll back their document save.
      throw new ZoomBillingException("Unable to publish event to invoicing - " + e.getMessage());
    }
  }

  private String copyAndGetUrl(ConsignmentDTO consignmentDTO, String uploadPath) {
    String originalUrl = consignmentDTO.getDocumentUrl();
    Pair<String, String> bucketKeyPair = getDocumentBucketAndKey(originalUrl);
    // A URL already in the finance bucket is returned unchanged, which makes a repeated event
    // idempotent.
    if (FINANCE_BUCKET.equals(bucketKeyPair.getFirst())) {
      log.info("Replay Event for POD Upload for CN {} and url {}",
          consignmentDTO.getCnote(),
          originalUrl);
      return originalUrl;
    }

    String originalKey = bucketKeyPair.getSecond();
    // Keeps only the source file name, e.g. source key "a/b/pod.pdf" with prefix
    // "consignmentbook/7/" becomes "consignmentbook/7/pod.pdf".
    String keyName = uploadPath.concat(
        originalKey.substring(originalKey.lastIndexOf("/") + 1));
    if (s3Service.copyObject(
            bucketKeyPair.getFirst(),
            bucketKeyPair.getSecond(),
            FINANCE_BUCKET,
            keyName)
    ) {
      return buildS3Url(FINANCE_BUCKET, keyName);
    } else {
      // When copyObject returns false, the fallback downloads the file by its public URL.
      return copyPublicObjectAndGetUrl(consignmentDTO, uploadPath);
    }
  }

  private String copyPublicObjectAndGetUrl(ConsignmentDTO consignmentDTO, String uploadPath) {
    try {
      // The key ignores the source name and always ends in ".pdf", e.g.
      // "consignmentbook/7/CN1-123456789.pdf"; nanoTime keeps repeated fetches from sharing a key.
      String keyName =
          uploadPath +
              consignmentDTO.getCnote() +
              "-" + System.nanoTime() + ".pdf";
      s3Service.uploadFile(
          FINANCE_BUCKET,
          new URL(consignmentDTO.getDocumentUrl()).openStream(),
          keyName);
      return buildS3Url(FINANCE_BUCKET, keyName);
    } catch (IOException e) {
      log.error("Failed to copy document url {}", consignmentDTO.getCnote(), e);
      throw new ZoomBillingException("Could not copy document url");
    }
  }

  @Override
  public List<ConsignmentDocumentDTO> getDocuments(Long cnBookId, DocumentType documentType) {
    List<ConsignmentDocument> documents =
        consignmentDocumentRepository.findAllByCnBookIdAndDocumentTypeAndIsActiveIsTrue(cnBookId,
            documentType);
    // Both overloads return a new mutable list when nothing matches, never null.
    if (CollectionUtils.isEmpty(documents)) {
      return Lists.newArrayList();
    }
    List<ConsignmentDocumentDTO> documentDTOS = Lists.newArrayList();
    documents.forEach(document -> documentDTOS.add(convert(document)));
    return documentDTOS;

  }

  @Override
  public List<ConsignmentDocumentDTO> getDocuments(List<Long> cnBookIds, DocumentType documentType) {
    List<ConsignmentDocument> documents = consignmentDocumentRepository
        .findByCnBookIdInAndDocumentTypeAndIsActiveIsTrue(cnBookIds, documentType);
    if (CollectionUtils.isEmpty(documents)) {
      return Lists.newArrayList();
    }
    List<ConsignmentDocumentDTO> documentDTOS = Lists.newArrayList();
    documents.forEach(document -> documentDTOS.add(convert(document)));
    return documentDTOS;
  }

  @Override
  public Multimap<Long, ConsignmentDocumentDTO> getConsignmentDocumentDtosMultimap(
      List<Long> cnBookIds) {
    // Fetches active documents of every type. ArrayListMultimap keeps several documents per book
    // in repository order. Books with no active document are left out of the map.
    List<ConsignmentDocument> otherAdjustmentCharges = consignmentDocumentRepository
        .findAllByCnBookIdInAndIsActiveIsTrue(cnBookIds);
    Multimap<Long, ConsignmentDocumentDTO> consignmentDocumentDTOMultimap = ArrayListMultimap
        .create();
    otherAdjustmentCharges.stream().forEach(
        o -> consignmentDocumentDTOMultimap.put(o.getCnBookId(), convert(o)));
    return consignmentDocumentDTOMultimap;
  }

  @Override
  public ConsignmentDocumentDTO convert(ConsignmentDocument consignmentDocument) {
    return new ConsignmentDocumentDTO(consignmentDocument.getCnBookId(),
        consignmentDocument.getDocumentId(),
        consignmentDocument.getDocumentType(), consignmentDocument.getUploadedTimestamp(),
        consignmentDocument.getDocumentUrl(),
        consignmentDocument.getDocumentSource(),
        consignmentDocument.getDocumentStatus(),
        consignmentDocument.getPodCellUpload());
  }

  @Override
  public ConsignmentDocument convert(ConsignmentDocumentDTO consignmentDocumentDTO) {
    // The book id is not a constructor argument, so it is set separately afterwards.
    ConsignmentDocument consignmentDocument = new ConsignmentDocument(
        consignmentDocumentDTO.getDocumentId(),
        consignmentDocumentDTO.getDocumentType(),
        consignmentDocumentDTO.getUploadedTimestamp(),
        consignmentDocumentDTO.getDocumentUrl(),
        consignmentDocumentDTO.getDocumentSource(),
        consignmentDocumentDTO.getDocumentStatus(),
        consignmentDocumentDTO.getPodCellUpload());
    consignmentDocument.setCnBookId(consignmentDocumentDTO.getCnBookId());
    return consignmentDocument;
  }

  @Override
  public List<ConsignmentDocumentDTO> convert(Collection<ConsignmentDocument> consignmentDocuments) {
    // Null or empty input gives a new empty list.
    if (CollectionUtils.isEmpty(consignmentDocuments)) {
      return new ArrayList<>(0);
    }
    return consignmentDocuments.stream().map(this::convert).collect(Collectors.toList());
  }

  @Override
  @Transactional
  public Integer copyDocumentsAndGetCount(Long originalCnBookId, Long newCnBookId,
      Boolean removeExistingDocOnNewCN) {
    // Result codes: null means the ids are missing or equal, 0 means the source has no active POD,
    // -1 means the target already has one and overwriting was not allowed, and otherwise it is the
    // number of rows copied.
    if (originalCnBookId == null || newCnBookId == null || originalCnBookId.equals(newCnBookId)) {
      String errorMessage = String
          .format("Not copying document from cnBookId %s to cnBookId %s", originalCnBookId,
              newCnBookId);
      log.info(errorMessage);
      return null;
    }

    List<ConsignmentDocument> existingDocumentsOnOldCnBook = consignmentDocumentRepository
        .findAllByCnBookIdAndDocumentTypeAndIsActiveIsTrue(originalCnBookId, DocumentType.POD);

    if (CollectionUtils.isEmpty(existingDocumentsOnOldCnBook)) {
      String errorMessage = String
          .format("No document found on original CNBook( %s ). " + "Not doing anything",
              originalCnBookId);

      log.info(errorMessage);
      return 0;
    }

    List<ConsignmentDocument> existingDocumentsOnNewCnBook = consignmentDocumentRepository
        .findAllByCnBookIdAndDocumentTypeAndIsActiveIsTrue(newCnBookId,
            DocumentType.POD);

    // return -1 if some doc already exists and we do not have permission to over write
    if (CollectionUtils.isNotEmpty(existingDocumentsOnNewCnBook) &&
        BooleanUtils.isNotTrue(removeExistingDocOnNewCN)) {

      String errorMessage = String
          .format(
              "New CNBook ID already have some document. Not copying documents "
                  + "from %s to %s",
              originalCnBookId, newCnBookId);

      log.info(errorMessage);
      return -1;
    }

    // create new documents
    log.info("Copying POD Data from old cn(id: {}) to new cn(id: {})", originalCnBookId,
        newCnBookId);

    List<ConsignmentDocument> newDocuments = new ArrayList<>();
    existingDocumentsOnOldCnBook.forEach(originalCD -> {
      // Each copy is built from the source row and forced active under the new book; the source
      // rows stay active.
      ConsignmentDocument copiedCD = originalCD.toBuilder().build();
      copiedCD.setActive(true);
      copiedCD.setCnBookId(newCnBookId);
      newDocuments.add(copiedCD);
    });
    if (CollectionUtils.isNotEmpty(newDocuments)) {
      consignmentDocumentRepository.saveAll(newDocuments);
    }

    // deactivate existing documents on new CNBook
    if (BooleanUtils.isTrue(removeExistingDocOnNewCN)) {
      existingDocumentsOnNewCnBook.forEach(e -> {
        e.setActive(false);
      });
    }
    // When this line is reached, the list is either empty or every row in it has just been
    // deactivated, so this save only persists deactivations.
    consignmentDocumentRepository.saveAll(existingDocumentsOnNewCnBook);

    return newDocuments.size();
  }

  @Override
  public Map<String, Integer> copyDocumentsFromCnotes(List<String> cnotes,
      Boolean overwriteOldDocumentInNewCn) {

    Map<String, Integer> result = new HashMap<>();
    // Cnotes with no books never enter the map below, so they are absent from the result.
    List<ConsignmentBook> allBooks = consignmentBookService.getAllByCnotes(cnotes, true);

    Map<String, List<ConsignmentBook>> cnoteToBooksMap = new HashMap<>();
    for (ConsignmentBook c : allBooks) {
      cnoteToBooksMap.putIfAbsent(c.getCnote(), new ArrayList<>());
      cnoteToBooksMap.get(c.getCnote()).add(c);
    }

    cnoteToBooksMap.forEach((cnote, allBooksWithSameCnote) -> {

      ConsignmentBook copyTo = null;
      ConsignmentBook copyFrom = null;
      Long copyFromId = Long.MIN_VALUE;

      // For one single cnote,
      // copyTo is the book whose status is still further updatable,
      // copyFrom is the non-updatable book with the highest id that has active documents.
      // If no such book exists, copyFrom stays null and nothing is done for that cnote
      for (ConsignmentBook oneBook : allBooksWithSameCnote) {
        // If several books with one cnote are updatable, the last one in list order becomes the
        // target.
        if (oneBook.getCnBookStatus().isFurtherUpdatable()) {
          copyTo = oneBook;
          continue;
        }

        // Only books with a higher id than the current source are looked up, so among closed books
        // with active documents the highest id wins. E.g. ids 5 and 9 with documents give 9.
        if (oneBook.getId() > copyFromId) {
          List<ConsignmentDocument> documentList = consignmentDocumentRepository
              .findAllByCnBookIdAndIsActiveIsTrue(oneBook.getId());
          // This counts active documents of any type, but the copy only takes POD. A source
          // holding only other types therefore yields 0.
          if (CollectionUtils.isNotEmpty(documentList)) {
            copyFrom = oneBook;
            copyFromId = copyFrom.getId();
          }
        }
      }

      // if copyFrom or copyTo is null then we will not perform any action
      Integer message = null;
      if (copyFrom != null && copyTo != null) {
        message = copyDocumentsAndGetCount(copyFrom.getId(), copyTo.getId(),
            overwriteOldDocumentInNewCn
        );
      } else {
        log.info(String.format(
            "Skipping %s because one of these is null -> oldCnId: %s and newCnId: %s",
            cnote, copyFrom, copyTo));
      }
      // Skipped cnotes are stored with a null value.
      result.put(cnote, message);
    });
    return result;
  }

  private ConsignmentDocument updateDocumentOnUpload(Long cnBookId, String documentUrl,
      DocumentType documentType) {
    // Reusing the active row of the same type means a re-upload replaces the earlier URL rather
    // than adding a second row.
    ConsignmentDocument document = consignmentDocumentRepository
        .findByCnBookIdAndDocumentTypeAndIsActiveIsTrue(cnBookId,
            documentType);
    if (document == null) {
      document = new ConsignmentDocument();
      document.setCnBookId(cnBookId);
    }
    // Manual uploads clear the document id and status, are stamped with the current time, and are
    // marked as a POD cell upload.
    return doUpdate(
        document,
        null,
        documentUrl,
        documentType,
        DocumentSource.ZOOM_BILLING,
        null,
        DateTime.now().getMillis(),
        Boolean.TRUE);
  }

  private ConsignmentDocument doUpdate(ConsignmentDocument document,
      String documentId,
      String documentUrl,
      DocumentType documentType,
      DocumentSource source,
      String documentStatus,
      Long uploadedTimestamp,
      Boolean podCellUpload) {
    // Every field is overwritten, so a null argument clears the stored value. The one exception is
    // podCellUpload, where null becomes FALSE.
    document.setDocumentSource(source);
    document.setDocumentType(documentType);
    document.setDocumentUrl(documentUrl);
    document.setDocumentId(documentId);
    document.setUploadedTimestamp(uploadedTimestamp != null ? new DateTime(uploadedTimestamp)
        : null);
    document.setDocumentStatus(documentStatus);
    document.setPodCellUpload(podCellUpload != null ? podCellUpload : Boolean.FALSE);
    // Returns the saved entity, whose URL and book id sendTriggerToInvoice reads next.
    return consignmentDocumentRepository.save(document);
  }

  private String uploadDocumentToS3(Long cnBookId, MultipartFile document) {
    log.info("Uploading File for CNBook with id: {}", cnBookId);
    InputStream inputStream;
    try {
      // The whole file is read into memory; a read failure is a bad request, not a server error.
      byte[] byteArr = document.getBytes();
      inputStream = new ByteArrayInputStream(byteArr);
    } catch (IOException e) {
      throw new ZoomBillingException(Integer.valueOf(ResponseStatus.BAD_REQUEST.getErrorCode()),
          "Could not parse uploaded file");
    }
    String bucket = FINANCE_BUCKET;
    String uploadPath = String.format("%s/%s/",
        "consignmentbook", cnBookId);
    // Key is "consignmentbook/{cnBookId}/" plus the cleaned file name.
    String keyName = uploadPath
        .concat(sanitizeFileName(document.getOriginalFilename()));
    log.info("UploadPath: {}", uploadPath);
    try {
      URL fileUrl = s3Service.uploadFile(bucket, inputStream, keyName);
      inputStream.close();
      // A null URL is also thrown inside this try, then caught below and rethrown with the same
      // message.
      if (fileUrl == null) {
        throw new ZoomBillingException(Integer.valueOf(ResponseStatus.INTERNAL_ERROR.getErrorCode()),
            "S3 Upload Failed");
      }
      log.info("Uploaded file: {} for CNBook with id: {}", document.getOriginalFilename(), cnBookId);
      // The returned string is the URL without its query, which is what gets stored on the
      // document row.
      return toUri(fileUrl);
    } catch (Exception e) {
      log.error("Document Upload to S3 Failed: {}", e);
      throw new ZoomBillingException(Integer.valueOf(ResponseStatus.INTERNAL_ERROR.getErrorCode()),
          "S3 Upload Failed");
    }
  }

  private String sanitizeFileName(String originalFilename) {
    // Keeps only ASCII letters, digits and dots, e.g. "my pod (1).pdf" becomes "mypod1.pdf".
    return originalFilename.replaceAll("[^a-zA-Z0-9.]", "").replaceAll(" ", "");
  }

  public Pair<String, String> getDocumentBucketAndKey(String url) {
    if (url.contains("https://s3-ap-southeast-1.amazonaws.com/")) {
      url = url.replace("https://s3-ap-southeast-1.amazonaws.com/", StringUtils.EMPTY);
    } else if (url.contains("https://s3.amazonaws.com/")) {
      url = url.replace("https://s3.amazonaws.com/", StringUtils.EMPTY);
    } else if (url.contains(".s3-ap-southeast-1.amazonaws.com")) {
      url = url.replace("https://", StringUtils.EMPTY);
      url = url.replace(".s3-ap-southeast-1.amazonaws.com", StringUtils.EMPTY);
    } else if (url.contains(".s3.amazonaws.com")) {
      url = url.replace("https://", StringUtils.EMPTY);
      url = url.replace(".s3.amazonaws.com", StringUtils.EMPTY);
    }
    // Splits at the first slash, e.g. "fin/consignmentbook/7/x.pdf" gives ("fin",
    // "consignmentbook/7/x.pdf"). A URL matching no pattern is split as it stands, and one with no
    // slash makes substring throw.
    return Pair.of(url.substring(0, url.indexOf("/")), url.substring(url.indexOf("/") + 1));
  }

  public String buildS3Url(String bucket, String key) {
    // Builds a path-style URL, which the first branch of getDocumentBucketAndKey parses back into
    // the same bucket and key.
    return String.format("%s%s%s%s", "https://s3-ap-southeast-1.amazonaws.com/", bucket, "/", key);
  }

}
