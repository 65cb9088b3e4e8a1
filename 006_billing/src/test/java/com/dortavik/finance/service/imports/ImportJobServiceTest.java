package com.dortavik.finance.service.imports;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportStatus;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.repository.mongo.ImportLogRepository;
import com.dortavik.finance.repository.mongo.ImportTemplateRepository;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.s3.IS3Service;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;

public class ImportJobServiceTest {

  private final IS3Service s3Service = mock(IS3Service.class);
  private final ImportLogRepository importLogRepository = mock(ImportLogRepository.class);
  private final ImportTemplateRepository importTemplateRepository = mock(ImportTemplateRepository.class);
  private final ImportHandlerRegistry registry = new ImportHandlerRegistry();
  private final List<String> imported = new ArrayList<>();
  private RuntimeException postProcessFailure;
  private ImportJobService importJobService;

  /**
   * Imports the amount of each row; a negative or unreadable amount rejects the row.
   */
  private final ImportHandler handler = new ImportHandler() {
    @Override
    public void preProcess(DelimitedFileParser.RowIterator iterator, ErrorLogWriter errorLogWriter,
        String additionalParam) {
    }

    @Override
    public void handleRow(Row row, ImportTemplate template, String additionalParam) {
      if (new BigDecimal(row.getColumnValue("Amount")).signum() < 0) {
        throw new IllegalArgumentException("Amount cannot be negative");
      }
      imported.add(row.getColumnValue("clientcode") + "=" + row.getColumnValue("Amount"));
    }

    @Override
    public void postProcess(ImportLog importLog) {
      if (postProcessFailure != null) {
        throw postProcessFailure;
      }
    }
  };

  @Before
  public void setUp() {
    ImportTemplate.ImportColumn clientCode = new ImportTemplate.ImportColumn();
    clientCode.setName("Client Code");
    clientCode.setRequired(true);
    ImportTemplate.ImportColumn amount = new ImportTemplate.ImportColumn();
    amount.setName("Amount");
    ImportTemplate template = new ImportTemplate();
    template.setColumns(Arrays.asList(clientCode, amount));
    when(importTemplateRepository.findByType(ImportType.ZOOM_DSR_PLAN)).thenReturn(template);
    when(importLogRepository.save(any(ImportLog.class))).thenAnswer(call -> call.getArgument(0));
    registry.registerHandler(ImportType.ZOOM_DSR_PLAN, handler);
    importJobService = new ImportJobService(registry, importTemplateRepository, importLogRepository,
        s3Service, mock(MongoTemplate.class));
    ReflectionTestUtils.setField(importJobService, "bucket", "finance");
  }

  @Test
  public void goodRowIsImportedAndBadRowGoesToTheErrorLog() throws Exception {
    ImportLog log = importJobService.executeImport(csv("Client Code,Amount\nC1,10\nC2,-5\n"),
        ImportType.ZOOM_DSR_PLAN, null);

    assertThat(imported).containsExactly("C1=10");
    assertThat(log.getStatus()).isEqualTo(ImportStatus.COMPLETED_WITH_ERRORS);
    assertThat(log.getTotalRows()).isEqualTo(2);
    assertThat(log.getFailedRows()).isEqualTo(1);
    verify(s3Service).uploadFile(eq("finance"), any(InputStream.class), eq(log.getImportedFileS3Key()));
    assertThat(errorLog(log)).isEqualTo("Client Code,Amount,Line,Error\nC2,-5,3,Amount cannot be negative\n");
  }

  @Test
  public void unknownColumnRejectsTheWholeFile() throws Exception {
    ImportLog log = importJobService.executeImport(csv("Client Code,Amount,Colour\nC1,10,red\n"),
        ImportType.ZOOM_DSR_PLAN, null);

    assertThat(imported).isEmpty();
    assertThat(log.getStatus()).isEqualTo(ImportStatus.FAILED);
    assertThat(errorLog(log)).contains("Unknown column Colour");
  }

  @Test
  public void failedPostProcessingEndsTheImportFailed() throws Exception {
    postProcessFailure = new IllegalStateException("Plans could not be saved");
    ImportLog log = importJobService.executeImport(csv("Client Code,Amount\nC1,10\n"),
        ImportType.ZOOM_DSR_PLAN, null);

    assertThat(log.getStatus()).isEqualTo(ImportStatus.FAILED);
    assertThat(log.getErrorMessage()).isEqualTo("Plans could not be saved");
    assertThat(errorLog(log)).contains("Post-processing failed: Plans could not be saved");
  }

  private static MockMultipartFile csv(String content) {
    return new MockMultipartFile("file", "plan.csv", "text/csv", content.getBytes(StandardCharsets.UTF_8));
  }

  private String errorLog(ImportLog log) throws Exception {
    ArgumentCaptor<InputStream> content = ArgumentCaptor.forClass(InputStream.class);
    verify(s3Service).uploadFile(eq("finance"), content.capture(), eq(log.getLogFileName()));
    return IOUtils.toString(content.getValue(), StandardCharsets.UTF_8);
  }
}
