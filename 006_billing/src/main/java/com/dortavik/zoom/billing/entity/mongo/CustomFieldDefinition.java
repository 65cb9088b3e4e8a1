package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.zoom.billing.enums.CustomFieldInputType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The custom fields a client's contract asks for on each consignment, with how each is entered
 * and checked.
 */
@Document(collection = "custom_field_definition")
@Getter
@Setter
@ToString
public class CustomFieldDefinition {

  @Id
  private String id;

  @Field("client_code")
  private String clientCode;

  @Field("contract_code")
  private String contractCode;

  @Field("client_field_validations")
  private List<FieldValidation> clientFieldValidations;

  /**
   * One custom field: its name, input type, the values allowed for a choice and the value of a
   * fixed field.
   */
  @Getter
  @Setter
  @ToString
  public static class FieldValidation {

    @Field("field_name")
    private String fieldName;

    @Field("input_type")
    private CustomFieldInputType inputType;

    @Field("values")
    private List<String> values;

    @Field("fixed_value")
    private String fixedValue;
  }
}
