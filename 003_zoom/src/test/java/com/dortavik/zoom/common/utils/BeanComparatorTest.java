package com.dortavik.zoom.common.utils;

import static org.junit.Assert.assertTrue;

import com.dortavik.zoom.common.model.StockAccumulator;
import com.dortavik.zoom.common.model.StockAccumulatorZone;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Diffs of beans through BeanComparator's shared instance.
 */
public class BeanComparatorTest {

  @Test
  public void beansWithABackReferenceToTheirParentAreCompared() throws Exception {
    List<String> changed = BeanComparator.getInstance()
        .compareObjects(accumulator("North", true), accumulator("South", false)).stream()
        .map(ChangeItem::getFieldName).collect(Collectors.toList());
    // The zones list also reports its elements as removed and added, so only these two are named.
    assertTrue(changed.containsAll(Arrays.asList("name", "pickupSuppport")));
  }

  // Each zone points back to its accumulator, as the entities map it.
  private StockAccumulator accumulator(String name, boolean pickup) {
    StockAccumulator accumulator = new StockAccumulator();
    accumulator.setName(name);
    StockAccumulatorZone zone = new StockAccumulatorZone();
    zone.setStockAccumulator(accumulator);
    zone.setPickupSuppport(pickup);
    accumulator.setZones(Collections.singletonList(zone));
    return accumulator;
  }
}
