/*
 * Adds two per-record hooks: compute an output value from key and input, then derive the new key
 * from that output.
 */
package com.dortavik.zoom.util.stream.service.kstream;

import java.io.Serializable;

public interface SingleProcessorNodeKStream<K1, I extends Serializable, K2, O extends Serializable> extends
    AbstractKStream {

  O processorNode(K1 key, I value);

  K2 keySelector(K1 key, O value);
}
