package com.dortavik.finance.entity.mongo;

import com.dortavik.finance.enums.ImportType;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The columns a file of one import type has (Mongo collection import_template). A column named
 * with a trailing "-" (e.g. "client-") stands for a family of columns starting with that name.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@Document(collection = "import_template")
public class ImportTemplate {

  @Id
  private String id;

  private ImportType type;

  private List<ImportColumn> columns;

  /**
   * One column of an import file: its header name, whether every row must fill it, and its
   * datatype as shown to users (e.g. "STRING", "NUMBER", "DATE").
   */
  @Getter
  @Setter
  @ToString
  @NoArgsConstructor
  public static class ImportColumn {

    private String name;
    private boolean required;
    private String datatype;
  }
}
