/*
 * Records one replay-log key with its group key, a stack trace, a creation time and two control
 * values, a timestamp and a skip flag, in the replay_log_key_metadata collection. The constructor
 * fills key, groupKey and stackTrace and stamps created. The other fields are reached through
 * plain getters and setters.
 */
package com.dortavik.zoom.billing.entity.mongo;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "replay_log_key_metadata")
public class ReplayLogKeyMetadata {

    /**
     * No no-argument constructor exists, so every instance comes through here. It sets created to
     * the current time in epoch milliseconds using Joda DateTime.
     */
    public ReplayLogKeyMetadata(String key, String groupKey, String stackTrace) {
        this.key = key;
        this.groupKey = groupKey;
        this.created = DateTime.now().getMillis();
        this.stackTrace = stackTrace;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    @Field("id")
    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTimestampOfMRS() {
        return timestampOfMRS;
    }

    public void setTimestampOfMRS(Long timestampOfMRS) {
        this.timestampOfMRS = timestampOfMRS;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public Boolean getSkipRestAll() {
        return skipRestAll;
    }

    public void setSkipRestAll(Boolean skipRestAll) {
        this.skipRestAll = skipRestAll;
    }

    /**
     * It starts at Long.MIN_VALUE rather than null, so getTimestampOfMRS returns a number unless a
     * caller sets null.
     */
    @Field("timestamp_of_mrs")
    private Long timestampOfMRS = Long.MIN_VALUE;

    @Field("key")
    private String key;

    @Field("group_key")
    private String groupKey;

    /**
     * It starts as FALSE, so getSkipRestAll returns false until set.
     */
    @Field("skip_rest_all")
    private Boolean skipRestAll = Boolean.FALSE;

    @Field("stack_trace")
    private String stackTrace;

    @Field("created")
    private Long created;

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }
}
