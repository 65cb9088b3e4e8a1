/*
 * Ties each supported configuration value type to its Java class and finds the entry for a given
 * class. fromClass raises ZoomConfigException when no entry matches.
 */
package com.dortavik.zoom.util.configUtility.enums;

import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.NonNull;

import org.springframework.util.CollectionUtils;

@Getter
public enum ValueClassName {
    INTEGER(Integer.class),
    LONG(Long.class),
    BOOLEAN(Boolean.class);

    @NonNull
    private Class clazz;

    public static @NonNull ValueClassName fromClass(@NonNull Class aClass) throws ZoomConfigException {
        List<ValueClassName> valueClassNameList = Arrays.stream(ValueClassName.values())
          .filter(valueClassName -> valueClassName.getClazz().equals(aClass))
          .collect(Collectors.toList());

        if (CollectionUtils.isEmpty(valueClassNameList)) {
            throw new ZoomConfigException("Unexpected class: %s", aClass.getName());
        }
        // Two constants sharing one class would make the lookup ambiguous, so that case is
        // reported as a configuration error instead of one being picked.
        if (valueClassNameList.size() != 1) {
            throw new ZoomConfigException("Error in configuration of ValueClassName.");
        }
        return valueClassNameList.get(0);
    }

    ValueClassName(@NonNull Class clazz) {
        this.clazz = clazz;
    }
}
