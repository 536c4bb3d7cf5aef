package com.aldenix.snappybook;

/** Marker interface: carries no members. */
public interface Foo {
}
