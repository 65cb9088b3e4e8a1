/*
 * Lifecycle contract for a listener container, plus a hook that routes its application events to a
 * given publisher.
 */
package com.dortavik.zoom.billing.event.listenercontainer;

import org.springframework.context.ApplicationEventPublisher;

public interface ListenerContainer {

	void stop();

	void restart();

	void start();

	boolean isRunning();
	
	void registerEventPublisher(ApplicationEventPublisher publisher);

}
