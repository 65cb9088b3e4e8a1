package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.zoom.billing.dto.AnnexureColumn;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A client's annexure template: the columns of the annexure sent with the client's invoices, for
 * one service type and annexure type.
 */
@Document(collection = "client_annexure_template")
@Getter
@Setter
@ToString
public class ClientAnnexureTemplate {

  @Id
  private String id;

  @Field("code")
  private String code;

  @Field("name")
  private String name;

  @Field("type")
  private String type;

  @Field("client_code")
  private String clientCode;

  @Field("service_type")
  private String serviceType;

  @Field("columns")
  private List<AnnexureColumn> columns;

  @Field("is_active")
  private boolean isActive = true;

  @Field("created")
  private Long created;

  /**
   * A new template is active and created now; a loaded one takes the stored values.
   */
  public ClientAnnexureTemplate() {
    this.created = DateTime.now().getMillis();
  }
}
