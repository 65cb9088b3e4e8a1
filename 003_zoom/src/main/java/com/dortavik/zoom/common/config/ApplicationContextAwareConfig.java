/*
 * Keeps the Spring application context in a static field once Spring hands it over, and uses that
 * context's JdbcTemplate to look up user ids by email, with a static per-process cache.
 * setApplicationContext must run before getUserId can query the database; until then, any uncached
 * name gets the master user id. A cached id is reused for five minutes after it was fetched; after
 * that, the next call queries the database again and replaces the entry.
 */
package com.dortavik.zoom.common.config;

import com.dortavik.zoom.common.constants.MasterConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.joda.time.DateTime;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class ApplicationContextAwareConfig implements ApplicationContextAware {

    private static ApplicationContext applicationContext = null;
    private static JdbcTemplate jt;
    private static volatile Map<String, UserDetails> userMap = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        ApplicationContextAwareConfig.applicationContext = applicationContext;
        jt = applicationContext.getBean(JdbcTemplate.class);
        // A new map here drops anything cached before Spring set the context.
        userMap = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Get access to the Spring ApplicationContext from everywhere in your Application.
     */
    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static Long getUserId(String username) {
        if (userMap == null) {
            userMap = Collections.synchronizedMap(new HashMap<>());
        }
        if (userMap.containsKey(username)) {
            UserDetails details = userMap.get(username);
            // An entry fetched four minutes ago is returned as it is; one fetched six minutes ago
            // falls through to a fresh query.
            if (details.getLastFetchedAt().isAfter(DateTime.now().minusMinutes(5))) {
                return details.getUserId();
            }
        }
        // A null username is only caught after the cache check, and it gets the master id rather
        // than a query.
        if (jt == null || username == null) {
            return MasterConstants.MASTER_USER_ID;
        }

        // JdbcTemplate.queryForObject throws when no row matches, so an unknown email ends the
        // call with an exception and caches nothing.
        Long id = jt.queryForObject("select id from user where email=?", Long.class, username);
        UserDetails details = new UserDetails(id, DateTime.now());
        userMap.put(username, details);
        return id;
    }

    @Getter
    @Setter
    static class UserDetails{
        private Long userId;
        private DateTime lastFetchedAt;
        public UserDetails(Long userId, DateTime lastFetchedAt) {
            this.userId = userId;
            this.lastFetchedAt = lastFetchedAt;
        }
    }
}
