/*
 * Computes a property-by-property diff of two beans and returns it as ChangeItems, each holding a
 * field name plus old and new values as strings. compareObjects passes a fresh list to the
 * recursive compare. compare reads every readable property through a commons-beanutils BeanMap and
 * sends each value down one of several paths. Scalars and arrays of scalars are compared whole.
 * Lists, sets and maps are compared whole when their first element looks scalar, and otherwise
 * walked element by element back into compare. Any other value is treated as a nested bean and
 * compared recursively. The thread-local comparing map is the only shared state; it lives for one
 * compareObjects call and is cleared in its finally block.
 */
package com.dortavik.zoom.common.utils;

import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.collections4.SetUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective diff of two beans of the same runtime class into a flat list of ChangeItems. The
 * single shared instance keeps no state between calls; each call builds its own result list and
 * tracks, for its own thread, the pairs of beans it is comparing.
 */
public class BeanComparator {
  private static final Logger log = LoggerFactory.getLogger(BeanComparator.class);
  /**
   * Eagerly built singleton; the constructor is protected, so a subclass can still create its own
   * instance and override the protected handlers below.
   */
  private static final BeanComparator INSTANCE = new BeanComparator();
  // Pairs of beans being compared further up the recursion, by identity: old bean to new beans.
  private final ThreadLocal<Map<Object, Set<Object>>> comparing = ThreadLocal.withInitial(IdentityHashMap::new);

  protected BeanComparator() {}

  public static BeanComparator getInstance() {
    return INSTANCE;
  }

  /**
   * Any failure, including IncompatibleClassException and reflection errors, is wrapped in
   * BeanComparatorException. For example, two beans whose String property name changes from "a" to
   * "b" yield one item (name, "a", "b").
   */
  public <E> List<ChangeItem> compareObjects(final E oldObject, final E newObject)
      throws BeanComparatorException {
    try {
      return compare(new ArrayList<ChangeItem>(), oldObject, newObject);
    } catch (final Exception e) {
      throw new BeanComparatorException("Failed to compare the objects", e);
    } finally {
      // Removing the map even after an exception means the next call on this pooled thread starts
      // with no leftover pairs that would make it skip beans.
      comparing.remove();
    }
  }

  /**
   * Returns false only when both sides are null, meaning there is nothing to compare. It returns
   * true when exactly one side is null. Classes are matched by their toString names, so the same
   * class name loaded by two class loaders still passes.
   */
  protected boolean validateObjects(final Object leftObject, final Object rightObject)
      throws IncompatibleClassException {
    if ((leftObject == null) && (rightObject == null)) {
      return false;
    } else if ((leftObject != null) && (rightObject != null)
        && !leftObject.getClass().toString().equals(rightObject.getClass().toString())) {
      throw new IncompatibleClassException("Incompatible object type");
    } else {
      return true;
    }
  }

  private <E> List<ChangeItem> compare(
      final List<ChangeItem> changeItemList, final E oldObject, final E newObject)
      throws IncompatibleClassException, IllegalAccessException, NoSuchMethodException,
          InvocationTargetException, InstantiationException {

    if (!validateObjects(oldObject, newObject)) {
      return changeItemList;
    }
    // A back reference (a child pointing to its parent) leads to a pair already being compared
    // further up; its properties are reported there, so it is not followed again.
    if (!comparing.get().computeIfAbsent(oldObject,
        key -> Collections.newSetFromMap(new IdentityHashMap<>())).add(newObject)) {
      return changeItemList;
    }

    // validateObjects guarantees at least one side is non-null and that both sides share one
    // class, so either side's BeanMap yields the same property names.
    final BeanMap map = (oldObject == null) ? new BeanMap(newObject) : new BeanMap(oldObject);
    final PropertyUtilsBean propUtils = new PropertyUtilsBean();

    for (final Object propNameObject : map.keySet()) {

      final String fieldName = (String) propNameObject;
      // A missing side reads as null for every property, so each non-null property of the other
      // side is reported as added or removed.
      final Object leftValue = (oldObject == null) ? null : propUtils.getProperty(oldObject, fieldName);
      final Object rightValue = (newObject == null) ? null : propUtils.getProperty(newObject, fieldName);

      // Skips properties that are null on both sides and the "class" pseudo-property that BeanMap
      // exposes from getClass. It also skips Joda DateTime values on either side, so DateTime
      // changes are never reported.
      if (((leftValue == null) && (rightValue == null))
          || "class".equals(fieldName)
          || ((leftValue != null) && DateTime.class.isAssignableFrom(leftValue.getClass()))
          || ((rightValue != null) && DateTime.class.isAssignableFrom(rightValue.getClass()))) {
        continue;
      }

      // The branch is picked by either side because one of them may be null. For example, a null
      // left and a List right goes to handleForList. The order matters: a scalar test wins before
      // any container test.
      if (isPrimitiveOrWrapper(leftValue) || isPrimitiveOrWrapper(rightValue)) {
        handleForPrimitiveOrWrapper(changeItemList, leftValue, rightValue, fieldName);
      } else if (isPrimitiveArray(leftValue) || isPrimitiveArray(rightValue)) {
        // Primitive arrays are boxed first. For example, int[] {1, 2} against {1, 3} becomes two
        // Integer arrays, which are reported as "[1, 2]" and "[1, 3]".
        handleForPrimitiveOrWrapperArray(changeItemList, toObjectArray(leftValue), toObjectArray(rightValue), fieldName);
      } else if ((leftValue instanceof Object[]) || (rightValue instanceof Object[])) {
        handleForArray(changeItemList, (Object[]) leftValue, (Object[]) rightValue, fieldName);
      } else if ((leftValue instanceof List<?>) || (rightValue instanceof List<?>))  {
        handleForList(changeItemList, (List) leftValue, (List) rightValue, fieldName);
      } else if ((leftValue instanceof Set<?>) || (rightValue instanceof Set<?>)) {
        handleForSet(changeItemList, (Set) leftValue, (Set) rightValue, fieldName);
      } else if ((leftValue instanceof Map<?, ?>) || (rightValue instanceof Map<?, ?>)) {
        // The property name is not passed on; map keys become the field names of the resulting
        // items.
        handleForMap(changeItemList, (Map) leftValue, (Map) rightValue);
      } else {
        // Nested beans report under their own property names, with no prefix from this property.
        compare(changeItemList, leftValue, rightValue);
      }
    }
    // The pair is dropped on the way out. A shared child reached again by another path is compared
    // again; only pairs still on the current recursion path are skipped.
    comparing.get().get(oldObject).remove(newObject);

    return changeItemList;
  }

  /**
   * check whether field is primitive class or its wrapper.
   *
   * @param object object (field of current object) to check
   */
  protected boolean isPrimitiveOrWrapper(final Object object) {

    if (object == null) {
      return false;
    }

    // check primitive class
    if (object.getClass().isPrimitive()) {
      return true;
    }

    // check wrapper class
    return Number.class.isAssignableFrom(object.getClass())
        || Boolean.class.isAssignableFrom(object.getClass())
        || Character.class.isAssignableFrom(object.getClass())
        || String.class.isAssignableFrom(object.getClass())
        || Enum.class.isAssignableFrom(object.getClass())
        || Date.class.isAssignableFrom(object.getClass());
  }

  /**
   * True only for arrays with a primitive component type, such as int[]. An Integer[] fails this
   * test and takes the Object[] branch in compare.
   */
  private boolean isPrimitiveArray(final Object object) {
    return (object != null) && object.getClass().isArray() && object.getClass().getComponentType().isPrimitive();
  }

  /**
   * Each element is boxed by Array.get. A null input stays null, so the null-side handling
   * downstream is unchanged.
   */
  private Object[] toObjectArray(final Object array) {
    if (array == null) {
      return null;
    }
    final Object[] result = new Object[Array.getLength(array)];
    for (int i = 0; i < result.length; i++) {
      result[i] = Array.get(array, i);
    }
    return result;
  }

  protected <E> void handleForArray(
      final List<ChangeItem> changeItemList, final E[] leftValue, final E[] rightValue, final String fieldName)
      throws InvocationTargetException, NoSuchMethodException, IllegalAccessException,
          InstantiationException, IncompatibleClassException {

    if (isPrimitiveOrWrapperArray(leftValue) || isPrimitiveOrWrapperArray(rightValue)) {
      handleForPrimitiveOrWrapperArray(changeItemList, leftValue, rightValue, fieldName);
    } else {
      handleForClassArray(changeItemList, leftValue, rightValue, fieldName);
    }
  }

  /**
   * Only index 0 is inspected. A null or empty array gives false, and so does a null first
   * element. For example, String[] {"a"} gives true, while an array of beans gives false. A nested
   * array or collection counts when its own first element is scalar.
   */
  protected <E> boolean isPrimitiveOrWrapperArray(final E[] object) {
    if (ArrayUtils.isEmpty(object)) {
      return false;
    }

    E firstElement = object[0];
    return isPrimitiveOrWrapper(firstElement) || isWrapperClass(firstElement);
  }

  /**
   * Recurses through nested containers until a scalar or a non-container is found; any other
   * object gives false.
   */
  protected boolean isWrapperClass(Object obj) {
    if (obj instanceof Map<?, ?>) {
      return isWrapperMap((Map)obj);
    } else if (obj instanceof Set<?>) {
      return isWrapperSet((Set)obj);
    } else if (obj instanceof List<?>) {
      return isWrapperList((List)obj);
    } else if (obj instanceof Object[]) {
      return isPrimitiveOrWrapperArray((Object[])obj);
    }

    return false;
  }

  protected <E> boolean isWrapperList(final List<E> object) {

    if (CollectionUtils.isEmpty(object)) {
      return false;
    }

    E firstElement =  object.get(0);
    return isPrimitiveOrWrapper(firstElement) || isWrapperClass(firstElement);
  }

  /**
   * "First" means first in the set's iteration order.
   */
  protected <E> boolean isWrapperSet(final Set<E> object) {

    if (CollectionUtils.isEmpty(object)) {
      return false;
    }

    Iterator<E> it = object.iterator();
    E firstElement = it.next();
    return isPrimitiveOrWrapper(firstElement) || isWrapperClass(firstElement);
  }

  /**
   * Only the value under the first key in iteration order is checked; keys are ignored.
   */
  protected <K, V> boolean isWrapperMap(final Map<K, V> object) {

    if (MapUtils.isEmpty(object)) {
      return false;
    }

    Iterator<K> it = object.keySet().iterator();
    V firstElement = object.get(it.next());
    return isPrimitiveOrWrapper(firstElement) || isWrapperClass(firstElement);
  }

  protected <E> void handleForPrimitiveOrWrapper(
      final List<ChangeItem> changeItemList, final E leftValue, final E rightValue, final String fieldName) {
    String leftStringValue = "";
    String rightStringValue = "";
    String type = "";

    // A null side becomes the empty string in the item, never null.
    if (leftValue != null) {
      leftStringValue = leftValue.toString();
    }
    if (rightValue != null) {
      rightStringValue = rightValue.toString();
    }

    // Exactly one side can be null here, because compare filters out both-null pairs; a one-sided
    // null is always a change.
    if ((leftValue == null) || (rightValue == null)) {
      changeItemList.add(prepareChangeItem(fieldName, leftStringValue, rightStringValue));
      return;
    }

    if (!leftValue.equals(rightValue)) {
      changeItemList.add(prepareChangeItem(fieldName, leftStringValue, rightStringValue));
    }
  }

  /**
   * Compares the arrays element by element with equals. For example, [1, 2] against [1, 2, 3]
   * differs in length and is reported as "[1, 2]" and "[1, 2, 3]".
   */
  protected <E> void handleForPrimitiveOrWrapperArray(
      final List<ChangeItem> changeItemList, final E[] leftValue, final E[] rightValue, final String fieldName) {
    String leftStringValue = "";
    String rightStringValue = "";

    if (leftValue != null) {
      leftStringValue = Arrays.toString(leftValue);
    }

    if (rightValue != null) {
      rightStringValue = Arrays.toString(rightValue);
    }

    if ((leftValue == null) || (rightValue == null)) {
      changeItemList.add(prepareChangeItem(fieldName, leftStringValue, rightStringValue));
      return;
    }

    if (!Arrays.equals(leftValue, rightValue)) {
      changeItemList.add(prepareChangeItem(fieldName, leftStringValue, rightStringValue));
    }
  }

  /**
   * Pairs elements by index up to the shorter length. Each leftover element of the longer array is
   * then compared against null, so compare reports all of its non-null properties as added or
   * removed. The fieldName is not used in any item.
   */
  protected <E> void handleForClassArray(
      final List<ChangeItem> changeItemList,
      final E[] leftValue,
      final E[] rightValue,
      final String fieldName)
      throws InvocationTargetException, NoSuchMethodException, IllegalAccessException,
          InstantiationException, IncompatibleClassException {

    int length = 0;
    int newLength = 0;
    int i;

    if (leftValue != null) {
      length = leftValue.length;
    }

    if (rightValue != null) {
      newLength = rightValue.length;
    }

    if (newLength < length) {
      length = newLength;
    }
    for (i = 0; i < length; i++) {
      compare(changeItemList, leftValue[i], rightValue[i]);
    }
    // A null array counts as length 0, so when one side is null the loops below walk the whole
    // other array against nulls. For example, lengths 3 and 1 pair index 0, and diff = 2 sends
    // indices 1 and 2 against null.
    int leftValueLength = (leftValue == null) ? 0 : leftValue.length;
    int diff = leftValueLength - newLength;
    if (diff < 0) {
      // The dummy array holds only nulls; indexing it from 0 just supplies null for each extra
      // right element.
      Object[] dummy = new Object[Math.abs(diff)];
      for (i = length; i < rightValue.length; i++) {
        compare(changeItemList, (E) dummy[i - length], rightValue[i]);
      }
    } else if (diff > 0) {
      Object[] dummy = new Object[diff];
      for (i = length; i < leftValue.length; i++) {
        compare(changeItemList, leftValue[i], (E) dummy[i - length]);
      }
    }
  }

  protected <E> void handleForList(
      final List<ChangeItem> changeItemList, final List<E> leftValue, final List<E> rightValue, final String fieldName)
      throws InvocationTargetException, NoSuchMethodException, IllegalAccessException,
          InstantiationException, IncompatibleClassException {

    if (isWrapperList(leftValue) || isWrapperList(rightValue)) {
      handleForWrapperList(changeItemList, leftValue, rightValue, fieldName);
    } else {
      handleForClassList(changeItemList, leftValue, rightValue, fieldName);
    }
  }

  /**
   * Null and empty lists both give a null string. This branch is reached only when one side is
   * non-empty, so a null side always makes the strings differ, and the || stops before
   * isEqualCollection. Because the strings are order-sensitive, [a, b] against [b, a] is reported
   * even though the collections hold the same elements.
   */
  protected <E> void handleForWrapperList(
      final List<ChangeItem> changeItemList, final List<E> leftValue, final List<E> rightValue, final String fieldName) {

    String leftStringValue = null;
    String rightStringValue = null;

    if (CollectionUtils.isNotEmpty(leftValue)) {
      leftStringValue = Arrays.toString(leftValue.toArray());
    }

    if (CollectionUtils.isNotEmpty(rightValue)) {
      rightStringValue = Arrays.toString(rightValue.toArray());
    }

    if (!StringUtils.equals(leftStringValue, rightStringValue) || !CollectionUtils.isEqualCollection(leftValue, rightValue)) {
      changeItemList.add(prepareChangeItem(fieldName, leftStringValue, rightStringValue));
    }
  }

  /**
   * Null and empty lists are handled alike. Elements are paired by index, and the extra elements
   * on the longer side are compared against null.
   */
  protected <E> void handleForClassList(
      final List<ChangeItem> changeItemList,
      List<E> leftValue,
      List<E> rightValue,
      final String fieldName)
      throws InvocationTargetException, NoSuchMethodException, IllegalAccessException,
          InstantiationException, IncompatibleClassException {

    int i;
    if (CollectionUtils.isEmpty(leftValue)) {
      leftValue = Collections.emptyList();
    }
    if (CollectionUtils.isEmpty(rightValue)) {
      rightValue = Collections.emptyList();
    }
    int length = leftValue.size();
    int rightLength = rightValue.size();
    if (rightLength < length) {
      length = rightLength;
    }

    for (i = 0; i < length; i++) {
      compare(changeItemList, leftValue.get(i), rightValue.get(i));
    }

    int diff = leftValue.size() - rightLength;

    if (diff < 0) {
      for (i = length; i < rightValue.size(); i++) {
        compare(changeItemList, null, rightValue.get(i));
      }
    } else if (diff > 0) {
      for (i = length; i < leftValue.size(); i++) {
        compare(changeItemList, leftValue.get(i), null);
      }
    }
  }

  protected <E> void handleForSet(
      final List<ChangeItem> changeItemList, final Set<E> leftValue, final Set<E> rightValue, final String fieldName)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          IllegalAccessException, InstantiationException {

    if (isWrapperSet(leftValue) || isWrapperSet(rightValue)) {
      handleForWrapperSet(changeItemList, leftValue, rightValue, fieldName);
    } else {
      handleForClassSet(changeItemList, leftValue, rightValue);
    }
  }

  /**
   * Sends a null side to a handler that compares every element of the other set against null.
   */
  private <E> void handleForClassSet(
      final List<ChangeItem> changeItemList, final Set<E> leftValue, final Set<E> rightValue)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          InstantiationException, IllegalAccessException {
    if (leftValue == null) {
      handleForLeftNullClassSet(changeItemList, null, rightValue);
      return;
    }

    if (rightValue == null) {
      handleForRightNullClassSet(changeItemList, leftValue, null);
      return;
    }

    handleForNonNullClassSet(changeItemList, leftValue, rightValue);
  }

  protected <E> void handleForLeftNullClassSet(
      final List<ChangeItem> changeItemList, Set<E> leftValue, final Set<E> rightValue)
      throws IllegalAccessException, InstantiationException, InvocationTargetException,
          IncompatibleClassException, NoSuchMethodException {
    Iterator<E> it = rightValue.iterator();

    while (it.hasNext()) {
      E values = it.next();
      compare(changeItemList, null, values);
    }
  }

  protected <E> void handleForRightNullClassSet(
      final List<ChangeItem> changeItemList, final Set<E> leftValue, Set<E> rightValue)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          InstantiationException, IllegalAccessException {
    Iterator<E> it = leftValue.iterator();

    while (it.hasNext()) {
      E values = it.next();
      compare(changeItemList, values, null);
    }
  }

  /**
   * Elements are paired by iteration position, not by equality, so the pairing depends on each
   * set's iteration order.
   */
  private <E> void handleForNonNullClassSet(
      final List<ChangeItem> changeItemList, final Set<E> leftValue, final Set<E> rightValue)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          InstantiationException, IllegalAccessException {
    int size = leftValue.size();
    if (rightValue.size() < size) {
      size = rightValue.size();
    }

    int i = 0;
    E leftSetValue;
    E rightSetValue;

    Iterator<E> itLeft = leftValue.iterator();
    Iterator<E> itRight = rightValue.iterator();

    // The condition i++ < size runs the body exactly size times. For size 2 it tests 0 < 2, 1 < 2
    // and then 2 < 2 and stops. Afterwards only one of the two iterators can still have elements.
    for (i = 0; i++ < size; ) {
      leftSetValue = itLeft.next();
      rightSetValue = itRight.next();

      compare(changeItemList, leftSetValue, rightSetValue);
    }

    while (itLeft.hasNext()) {
      leftSetValue = itLeft.next();
      compare(changeItemList, leftSetValue, null);
    }

    while (itRight.hasNext()) {
      rightSetValue = itRight.next();
      compare(changeItemList, null, rightSetValue);
    }
  }

  /**
   * The TreeSet copies need mutually Comparable elements; otherwise they throw a
   * ClassCastException, which compareObjects wraps. Unlike the list version, an empty or null side
   * shows as the empty string rather than null.
   */
  protected <E> void handleForWrapperSet(
      final List<ChangeItem> changeItemList, Set<E> leftValue, Set<E> rightValue, final String fieldName) {

    String leftStringValue = "";
    String rightStringValue = "";

    if (CollectionUtils.isNotEmpty(leftValue)) {
      leftStringValue = Arrays.toString(leftValue.toArray());
    }

    if (CollectionUtils.isNotEmpty(rightValue)) {
      rightStringValue = Arrays.toString(rightValue.toArray());
    }

    leftValue = (leftValue == null) ? new TreeSet<E>() : new TreeSet<E>(leftValue);
    rightValue = (rightValue == null) ? new TreeSet<E>() : new TreeSet<E>(rightValue);

    // The string test uses each set's own iteration order, so sets with the same elements iterated
    // in different orders are reported.
    if (!StringUtils.equals(leftStringValue, rightStringValue)
        || !SetUtils.isEqualSet(new TreeSet<E>(leftValue), new TreeSet<E>(rightValue))) {
      changeItemList.add(prepareChangeItem(fieldName, leftStringValue, rightStringValue));
    }
  }

  /**
   * Maps whose first value looks scalar are compared by key and value. All other maps have their
   * values matched by key and compared as beans.
   */
  protected <K, V> void handleForMap(
      final List<ChangeItem> changeItemsList, final Map<K, V> leftValue, final Map<K, V> rightValue)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          IllegalAccessException, InstantiationException {
    if (isWrapperMap(leftValue) || isWrapperMap(rightValue)) {
      handleForWrapperMap(changeItemsList, leftValue, rightValue);
    } else {
      handleForClassMap(changeItemsList, leftValue, rightValue);
    }
  }

  /**
   * isWrapper is true only when the first value is itself a container whose first element is
   * scalar, such as a List of Strings. Maps with scalar values go through Maps.difference, and
   * container-valued maps go through getChangeItem key by key. At least one side is non-empty
   * here, so tempMap is not null.
   */
  protected <K, V> void handleForWrapperMap(
      final List<ChangeItem> changeItemsList, final Map<K, V> leftValue, final Map<K, V> rightValue)
          throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    boolean isWrapper = false;
    Map<K, V> tempMap = leftValue;

    if (leftValue == null) {
      tempMap = rightValue;
    }

    Iterator iterator = tempMap.entrySet().iterator();
    if (iterator.hasNext()) {
      Map.Entry<K, V> entry = (Map.Entry)iterator.next();
      isWrapper = isWrapperClass(entry.getValue());
    }

    if (leftValue == null) {
      // The TreeMap copy sorts the keys, so a map on only one side yields its entries in key
      // order. This requires keys of one Comparable type.
      handleForMapNewKeyValue(changeItemsList, new TreeMap<K, V>(rightValue));
      return;
    }

    if (rightValue == null) {
      handleForMapDeletedKeyValue(changeItemsList, new TreeMap<K, V>(leftValue));
      return;
    }

    if (!isWrapper) {
      // For example, {a=1, b=2} against {b=3, c=4} yields (a, "1", null) for the removal, (c,
      // null, "4") for the addition and (b, "2", "3") for the change, in that group order.
      MapDifference difference = Maps.difference(new TreeMap(leftValue), new TreeMap(rightValue));

      if (difference.entriesOnlyOnLeft().size() > 0) {
        handleForMapDeletedKeyValue(changeItemsList, difference.entriesOnlyOnLeft());
      }

      if (difference.entriesOnlyOnRight().size() > 0) {
        handleForMapNewKeyValue(changeItemsList, difference.entriesOnlyOnRight());
      }

      if (difference.entriesDiffering().size() > 0) {
        handleForMapChangeValues(changeItemsList, difference.entriesDiffering());
      }
    } else {
      // allKeys is a HashSet, so items from this loop come in no fixed order.
      Set<K> allKeys = Sets.newHashSet(leftValue.keySet());
      allKeys.addAll(rightValue.keySet());

      for (K key : allKeys) {
        ChangeItem changeItem = getChangeItem(key, leftValue.get(key), rightValue.get(key));
        if (changeItem != null) {
          changeItemsList.add(changeItem);
        }
      }
    }
  }

  /**
   * Entries with null values are skipped, and the old value stays null rather than the empty
   * string.
   */
  protected <K, V> void handleForMapNewKeyValue(
      final List<ChangeItem> changeItemsList, final Map<K, V> newPropertiesMap) {
    for (final Map.Entry<K, V> entry : newPropertiesMap.entrySet()) {
      final V value = entry.getValue();
      if (value != null) {
        changeItemsList.add(
            prepareChangeItem(
                entry.getKey().toString(), null, value.toString()));
      }
    }
  }

  /**
   * Entries with a null key or a null value are skipped.
   */
  protected <K, V> void handleForMapDeletedKeyValue(
      final List<ChangeItem> changeItemsList, final Map<K, V> leftPropertiesMap) {
    for (final Map.Entry<K, V> entry : leftPropertiesMap.entrySet()) {
      final K key = entry.getKey();
      final V value = entry.getValue();
      if ((key != null) && (value != null)) {
        changeItemsList.add(
            prepareChangeItem(
                key.toString(), value.toString(), null));
      }
    }
  }

  /**
   * Objects.toString with a null default keeps a null side as null in the item.
   */
  protected <K, V extends MapDifference.ValueDifference> void handleForMapChangeValues(
      final List<ChangeItem> changeItemsList, final Map<K, V> map) {
    for (Map.Entry<K, V> entry : map.entrySet()) {
      V value = entry.getValue();
      changeItemsList.add(
          prepareChangeItem(
              entry.getKey().toString(), Objects.toString(value.leftValue(), null),
              Objects.toString(value.rightValue(), null)));
    }
  }

  /**
   * A missing side is replaced by a fresh empty instance of the other side's class, so absence is
   * compared as emptiness. For example, key tags with [a] on the left and nothing on the right
   * becomes (tags, "[a]", "[]"). List equality is order-sensitive, sets compare by content, maps
   * compare through Maps.difference on sorted copies, and anything else uses equals.
   */
  protected <K, V> ChangeItem getChangeItem(K key, V leftValue, V rightValue)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException {

    if (leftValue == null && rightValue == null) {
      return null;
    }

    if (leftValue == null) {
      leftValue = createInstance((Class<V>)rightValue.getClass());
    }

    if (rightValue == null) {
      rightValue = createInstance((Class<V>)leftValue.getClass());
    }

    ChangeItem changeItem = null;

    if (leftValue instanceof List<?>) {
      if (!ListUtils.isEqualList((List)leftValue, (List)rightValue)) {
        changeItem = new ChangeItem(key.toString(), leftValue.toString(), rightValue.toString());
      }
    } else if (leftValue instanceof Set<?>) {
      if (!SetUtils.isEqualSet((Set)leftValue, (Set)rightValue)) {
        changeItem = new ChangeItem(key.toString(), leftValue.toString(), rightValue.toString());
      }
    }  else if (leftValue instanceof Map<?, ?>) {
      MapDifference difference = Maps.difference(new TreeMap((Map)leftValue), new TreeMap((Map)rightValue));
      if (!difference.areEqual()) {
        changeItem = new ChangeItem(key.toString(), leftValue.toString(), rightValue.toString());
      }
    } else if (!leftValue.equals(rightValue)) {
      changeItem = new ChangeItem(key.toString(), leftValue.toString(), rightValue.toString());
    }

    return changeItem;
  }

  /**
   * Tries the declared no-argument constructor, even a private one. If it is missing or throws,
   * the failure is logged and an immutable empty List, Set or Map is returned for those types. Any
   * other type is left to Class.newInstance, which throws on failure. IllegalAccessException and
   * InstantiationException from the first attempt propagate.
   */
  private <V> V createInstance(Class<V> clazz) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
    try {
      final Constructor<V> constructor = clazz.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (NoSuchMethodException e) {
      log.info(
          "no such method exception while accessing no argument constructor for class : " + clazz, e);
    } catch (InvocationTargetException e) {
      log.info(
          "invocation target exception while accessing no argument constructor for class : " + clazz, e);
    }

    if (List.class.isAssignableFrom(clazz)) {
      return (V) Collections.emptyList();
    }
    if (Set.class.isAssignableFrom(clazz)) {
      return (V) Collections.emptySet();
    }
    if (Map.class.isAssignableFrom(clazz)) {
      return (V) Collections.emptyMap();
    }
    return clazz.newInstance();
  }

  /**
   * Null and empty maps are treated alike. Values are matched by key: shared keys first, then keys
   * found on only one side. A key missing from one map reads as null there, so compare sees an
   * addition or removal. Keys never appear in the items.
   */
  protected <K, V> void handleForClassMap(
      final List<ChangeItem> changeItemsList, final Map<K, V> leftValue, final Map<K, V> rightValue)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          InstantiationException, IllegalAccessException {

    if (MapUtils.isEmpty(leftValue) && MapUtils.isEmpty(rightValue)) {
      return;
    }

    if (MapUtils.isEmpty(leftValue)) {
      // An empty map's get returns null for every key, so the handler compares each right value
      // against null.
      Map<K, V> dummyMap = Collections.emptyMap();
      handleForLeftNullClassMap(changeItemsList, dummyMap, rightValue);
      return;
    }

    if (MapUtils.isEmpty(rightValue)) {
      Map<K, V> dummyMap = Collections.emptyMap();
      handleForRightNullClassMap(changeItemsList, leftValue, dummyMap);
      return;
    }

    Set<K> leftKeys = leftValue.keySet();
    Set<K> rightKeys = rightValue.keySet();

    Collection<K> intersectionSet = CollectionUtils.intersection(leftKeys, rightKeys);
    Collection<K> differenceSet = CollectionUtils.disjunction(leftKeys, rightKeys);

    for (K key : intersectionSet) {
      compare(changeItemsList, leftValue.get(key), rightValue.get(key));
    }

    for (K key : differenceSet ) {
      compare(changeItemsList, leftValue.get(key), rightValue.get(key));
    }
  }

  protected <K, V> void handleForRightNullClassMap(
      final List<ChangeItem> changeItemsList, final Map<K, V> leftValue, Map<K, V> dummyMap)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          InstantiationException, IllegalAccessException {
    // The dummyMap passed in from handleForClassMap is empty, so each left value is compared
    // against null.
    for (Map.Entry<K, V> entry : leftValue.entrySet()) {
      compare(changeItemsList, entry.getValue(), dummyMap.get(entry.getKey()));
    }
  }

  protected <K, V> void handleForLeftNullClassMap(
      final List<ChangeItem> changeItemsList, Map<K, V> dummyMap, final Map<K, V> rightValue)
      throws InvocationTargetException, IncompatibleClassException, NoSuchMethodException,
          InstantiationException, IllegalAccessException {
    // The dummyMap passed in from handleForClassMap is empty, so each right value is compared
    // against null.
    for (Map.Entry<K, V> entry : rightValue.entrySet()) {
      compare(changeItemsList, dummyMap.get(entry.getKey()), entry.getValue());
    }
  }

  /**
   * Values are stored as given. Depending on the caller, a missing side arrives as null or as the
   * empty string.
   */
  protected ChangeItem prepareChangeItem(final String fieldName, final String leftValue, final String rightValue) {
    ChangeItem changeItem = new ChangeItem();
    changeItem.setOldValue(leftValue);
    changeItem.setNewValue(rightValue);
    changeItem.setFieldName(fieldName);
    return changeItem;
  }
}
