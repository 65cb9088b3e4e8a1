/*
 * Builds a StandardEnvironment from key/value pairs, reads the properties under the app prefix for
 * DummyAppConfig's entries and turns them into a config map. It then checks how fetchValue parses,
 * trims, defaults and refuses values.
 */
package com.dortavik.zoom.util.configUtility;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.zoom.util.configUtility.enums.AppConfig;
import com.dortavik.zoom.util.configUtility.enums.DummyAppConfig;
import com.dortavik.zoom.util.configUtility.exception.ZoomConfigException;
import com.dortavik.zoom.util.configUtility.util.AppConfigUtils;
import com.dortavik.zoom.util.configUtility.util.EnvironmentPropertyUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;

/**
 * Typed configuration read from Spring properties under a prefix.
 */
public class TypedConfigTest {

    /**
     * keyValues alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException at
     * the last key.
     */
    private static Map<AppConfig, String> configsFrom(String... keyValues) {
        Map<String, Object> source = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            source.put(keyValues[i], keyValues[i + 1]);
        }
        StandardEnvironment environment = new StandardEnvironment();
        // addFirst puts the test values ahead of system properties and environment variables.
        environment.getPropertySources().addFirst(new MapPropertySource("test", source));
        Map<String, String> properties =
            EnvironmentPropertyUtils.readProperties(environment, "app", DummyAppConfig.values());
        return AppConfigUtils.createConfigMap(properties, DummyAppConfig.values());
    }

    @Test
    public void readsPrefixedValueAndFallsBackToDefaultForMissingKey() throws ZoomConfigException {
        // " 42 " parses to 42, so spaces around a value are trimmed. other.dummy.another is
        // outside the app prefix, so DUMMY2 gets nothing from it and falls back to 2.
        Map<AppConfig, String> configs = configsFrom("app.dummy", " 42 ", "other.dummy.another", "7");

        assertThat(DummyAppConfig.DUMMY.fetchValue(configs, Long.class)).isEqualTo(42L);
        assertThat(DummyAppConfig.DUMMY2.fetchValue(configs, Long.class)).isEqualTo(2L);
    }

    @Test
    public void readsKeyWrittenWithUpperCaseLetters() throws ZoomConfigException {
        // A key written as app.Dummy still reaches DUMMY.
        Map<AppConfig, String> configs = configsFrom("app.Dummy", "42");

        assertThat(DummyAppConfig.DUMMY.fetchValue(configs, Long.class)).isEqualTo(42L);
    }

    @Test
    public void refusesUnparseableValueAndWrongExpectedType() {
        Map<AppConfig, String> configs = configsFrom("app.dummy", "ten");

        // ten can't be parsed as a Long.
        assertThatThrownBy(() -> DummyAppConfig.DUMMY.fetchValue(configs, Long.class))
            .isInstanceOf(ZoomConfigException.class).hasMessageContaining("Cannot parse value: ten");
        // DUMMY2 has no configured value here, yet asking for it as an Integer is still refused.
        assertThatThrownBy(() -> DummyAppConfig.DUMMY2.fetchValue(configs, Integer.class))
            .isInstanceOf(ZoomConfigException.class).hasMessageContaining("Cannot assign to type");
    }
}
