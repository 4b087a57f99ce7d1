/*
 * Gives BasePipeline a final, concrete subclass that adds no state or behaviour of its own.
 */
package app.pipeline;

import core.Cache;
import core.OnSwapListener;
import core.PickerHost;

import output.OutputBuilder;

import util.Pair2;

public final class DefaultPipeline extends BasePipeline {
    /**
     * Passes all eleven arguments to BasePipeline unchanged and in the same order.
     */
    public DefaultPipeline(OnSwapListener service, data.CollageItemData input, int outputCount, PickerHost limit, boolean filter, naming.SimpleName transform, Cache cache, OutputBuilder outputBuilder, int base, boolean extraFlag, Pair2 pair) {
        super(service, input, outputCount, limit, filter, transform, cache, outputBuilder, base, extraFlag, pair);
    }
}
