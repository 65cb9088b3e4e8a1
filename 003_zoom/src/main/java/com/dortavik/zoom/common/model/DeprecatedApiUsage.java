/*
 * Maps deprecated_api_usage, where each row pairs an endpoint, request method and client name with
 * a usage count. Only count has generated accessors. The other fields are set through the builder
 * or the all-arguments constructor and are not readable through this class. It extends
 * AbstractVersionedEntity rather than AbstractEntity, unlike the run sheet models.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.pojo.AbstractVersionedEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Builder
@Table(name = "deprecated_api_usage")
@AllArgsConstructor
@NoArgsConstructor
public class DeprecatedApiUsage extends AbstractVersionedEntity {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Bean Validation rejects a null endPoint when validation runs on persist; requestMethod has
     * no such constraint and may be null.
     */
    @NotNull
    @Column(name = "end_point")
    private String endPoint;

    @Column(name = "request_method")
    private String requestMethod;

    @NotNull
    @Column(name = "client_name")
    private String clientName;

    /**
     * Boxed Long, so a new instance built without a count holds null, not zero.
     */
    @Getter
    @Setter
    @Column(name = "count")
    private Long count;
}
