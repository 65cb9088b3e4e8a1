/*
 * Servlet request listener that does nothing when a request starts and calls UserContext.clear()
 * once the container finishes each request; it is registered both as a Spring bean and through
 * @WebListener.
 */
package com.dortavik.zoom.billing.listener;

import com.dortavik.finance.context.UserContext;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.annotation.WebListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@WebListener
public class RequestContextListener implements ServletRequestListener {
    private static final Logger log = LoggerFactory.getLogger(RequestContextListener.class);

    @Override
    public void requestInitialized(ServletRequestEvent sre) {
        // DO nothing
    }

    @Override
    public void requestDestroyed(ServletRequestEvent sre) {
        // Runs after every request, whether it succeeded or failed.
        UserContext.clear();
    }

}
