package com.dortavik.invoicing.events.payload;

/**
 * Base of the event payloads exchanged with invoicing and the other finance services; publishers
 * take any BaseMessage and pick the topic and header from its concrete type.
 */
public class BaseMessage {
}
