package com.dortavik.zoom.common.utils;

import static org.junit.Assert.assertEquals;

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
        .compareObjects(parent("North", true), parent("South", false)).stream()
        .map(ChangeItem::getFieldName).sorted().collect(Collectors.toList());
    assertEquals(Arrays.asList("name", "pickup"), changed);
  }

  private Parent parent(String name, boolean pickup) {
    Parent parent = new Parent();
    parent.setName(name);
    Child child = new Child();
    child.setParent(parent);
    child.setPickup(pickup);
    parent.setChildren(Collections.singletonList(child));
    return parent;
  }

  public static class Parent {
    private String name;
    private List<Child> children;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public List<Child> getChildren() {
      return children;
    }

    public void setChildren(List<Child> children) {
      this.children = children;
    }
  }

  public static class Child {
    private Parent parent;
    private Boolean pickup;

    public Parent getParent() {
      return parent;
    }

    public void setParent(Parent parent) {
      this.parent = parent;
    }

    public Boolean getPickup() {
      return pickup;
    }

    public void setPickup(Boolean pickup) {
      this.pickup = pickup;
    }
  }
}
