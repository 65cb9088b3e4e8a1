package com.dortavik.oauth2.resource.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;

/**
 * The service as an OAuth2 resource server: every request but CORS preflights and the unauthenticated
 * support endpoints (/master/support/**) needs a bearer token, which the sign-in service checks
 * (security.oauth2.resource.token-info-uri, its check_token endpoint); a missing or refused token gets
 * 401. The checked token becomes an OAuth2Authentication with the user's authorities and, as request
 * parameters, the user's email, mobile, first_name and last_name (read by AuthenticationInterceptor).
 * Method security is on, so {@code @PreAuthorize} rules hold.
 */
@Configuration
@EnableWebSecurity
@EnableResourceServer
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class OAuth2ResourceConfig extends ResourceServerConfigurerAdapter {

  private static final String[] USER_PARAMETERS = {"email", "mobile", "first_name", "last_name"};

  @Value("${security.oauth2.resource.token-info-uri}")
  private String tokenInfoUri;

  @Bean
  public RemoteTokenServices remoteTokenServices() {
    RemoteTokenServices tokenServices = new RemoteTokenServices();
    tokenServices.setCheckTokenEndpointUrl(tokenInfoUri);
    tokenServices.setAccessTokenConverter(new DefaultAccessTokenConverter() {
      @Override
      public OAuth2Authentication extractAuthentication(Map<String, ?> map) {
        OAuth2Authentication authentication = super.extractAuthentication(map);
        Map<String, String> parameters =
            new HashMap<>(authentication.getOAuth2Request().getRequestParameters());
        for (String name : USER_PARAMETERS) {
          if (map.get(name) != null) {
            parameters.put(name, String.valueOf(map.get(name)));
          }
        }
        return new OAuth2Authentication(
            authentication.getOAuth2Request().createOAuth2Request(parameters),
            authentication.getUserAuthentication());
      }
    });
    return tokenServices;
  }

  @Override
  public void configure(HttpSecurity http) throws Exception {
    http.authorizeRequests()
        .antMatchers(HttpMethod.OPTIONS, "/**").permitAll()
        .antMatchers("/master/support/**").permitAll()
        .anyRequest().authenticated();
  }
}
