package com.dortavik.zoom.util.stream.service.kstream;

import java.io.Serializable;

/**
 *
 * @apiNote [Interface] shall be implemented in Stream Processing applications.
 *
 */
public interface SingleProcessorNodeKStream<K1 extends Serializable, I extends Serializable, K2 extends Serializable, O extends Serializable> extends AbstractKStream {

    /**
     * Runs through mapValues, so the record key is unchanged at this step.
     */
    O processorNode(K1 key, I value);

    /**
     * Gets the original key together with the output of processorNode, and returns the key written
     * to the sink.
     */
    K2 keySelector(K1 key, O value);

}
