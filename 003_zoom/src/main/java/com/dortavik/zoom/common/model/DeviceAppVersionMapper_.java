/*
 * Static metamodel for DeviceAppVersionMapper. The JPA provider assigns these handles when the
 * persistence unit starts, and Criteria queries use them, for example to filter on imeiNumber and
 * appId with typed values. It extends AbstractEntity_, so the base entity's attributes are
 * available too.
 */
package com.dortavik.zoom.common.model;

import com.dortavik.zoom.common.enums.ApplicationId;
import com.dortavik.zoom.common.pojo.AbstractEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DeviceAppVersionMapper.class)
public abstract class DeviceAppVersionMapper_ extends AbstractEntity_ {

    public static volatile SingularAttribute<DeviceAppVersionMapper, String> firebaseToken;
    public static volatile SingularAttribute<DeviceAppVersionMapper, String> imeiNumber;
    /**
     * Enum-typed handle, so criteria compare against ApplicationId constants rather than their
     * names.
     */
    public static volatile SingularAttribute<DeviceAppVersionMapper, ApplicationId> appId;
    public static volatile SingularAttribute<DeviceAppVersionMapper, Long> id;
    public static volatile SingularAttribute<DeviceAppVersionMapper, Long> userId;
    public static volatile SingularAttribute<DeviceAppVersionMapper, String> currentVersion;

}
