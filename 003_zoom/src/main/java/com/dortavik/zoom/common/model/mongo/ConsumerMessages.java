/*
 * Maps a document in the consumer_messages collection that holds a message body with its topic, a
 * retry count, an error text and two Long timestamps. Lombok generates getters, setters and
 * toString.
 */
package com.dortavik.zoom.common.model.mongo;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Getter
@Setter
@ToString
@Document(collection = "consumer_messages")
public class ConsumerMessages {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private String id;

    @Field
    private Long createdAt;

    @Field
    private Long lastUpdatedAt;

    @Field
    private String topic;

    @Field
    private String message;

    @Field
    private Long retryCount;

    @Field
    private String errorMsg;

}
