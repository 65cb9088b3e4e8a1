package com.dortavik.finance.context;

import com.dortavik.finance.enums.BusinessContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * The user and business a request or event is handled for, held per thread: current() gives the
 * thread's context, created empty on first use, and clear() drops it when the request ends.
 */
@Getter
@Setter
public class UserContext {

  private static final ThreadLocal<UserContext> CONTEXT = ThreadLocal.withInitial(UserContext::new);

  private String username;
  private String email;
  private String token;
  private String firstName;
  private String lastName;
  private String contactNumber;
  private Set<String> accessRoleSet;
  private BusinessContext businessContext;
  private Map<String, String> attributes = new HashMap<>();

  public static UserContext current() {
    return CONTEXT.get();
  }

  public static void clear() {
    CONTEXT.remove();
  }
}
