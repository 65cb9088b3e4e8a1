package com.dortavik.zoom.util.kafka.stream.service.kstream;

import java.io.Serializable;

/**
 * Interface for a single processor node.
 *
 * @param <K1> incoming key class type
 * @param <I>  incoming Value class type
 * @param <K2> outgoing key class type
 * @param <O>  outgoing Value class type
 */
public interface SingleProcessorNodeKStream<K1 extends Serializable, I extends Serializable,
        K2 extends Serializable, O extends Serializable> extends AbstractKStream {

    O processorNode(K1 key, I value);

    /**
     * Runs after processorNode, so it sees the transformed outgoing value when choosing the new
     * key.
     */
    K2 keySelector(K1 key, O value);

}
