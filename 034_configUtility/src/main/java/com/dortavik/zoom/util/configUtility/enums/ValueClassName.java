package com.dortavik.zoom.util.configUtility.enums;

import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.CONFIGURATION_ERROR_MSG;
import static com.dortavik.zoom.util.configUtility.constants.AppConfigConstants.UNEXPECTED_CLASS_ERROR_MSG;

import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.springframework.util.CollectionUtils;

/**
 * Enum representing java data types that can be fetched from properties using {@code AppConfig}.
 */
public enum ValueClassName {
    INTEGER(Integer.class),
    LONG(Long.class),
    BOOLEAN(Boolean.class);

    @NonNull
    private Class clazz;

    /**
     * Identification method for {@code ValueClassName} enum.
     *
     * @param aClass java class to identify
     * @return the exactly matching {@code ValueClassName} instance
     * @throws ZoomConfigException thrown if there is no {@code ValueClassName} representing the class, or if multiple
     *                             instances represent the class
     */
    @NonNull
    public static ValueClassName fromClass(@NonNull Class aClass) throws ZoomConfigException {
        // Matching uses equals on the class, so supertypes such as Number and primitive classes
        // such as long.class never match.
        List<ValueClassName> valueClassNameList = Arrays.stream(values())
            .filter(valueClassName -> valueClassName.getClazz().equals(aClass))
            .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(valueClassNameList)) {
            throw new ZoomConfigException(UNEXPECTED_CLASS_ERROR_MSG, aClass.getName());
        }
        // More than one match is possible only if two constants share a class. The lookup refuses
        // to pick one.
        if (valueClassNameList.size() != 1) {
            throw new ZoomConfigException(CONFIGURATION_ERROR_MSG);
        }

        return valueClassNameList.get(0);
    }

    ValueClassName(@NonNull Class clazz) {
        this.clazz = clazz;
    }

    /**
     * Getter method for {@code clazz}.
     *
     * @return java class that corresponds to {@code ValueClassName}
     */
    @NonNull
    public Class getClazz() {
        return clazz;
    }
}
