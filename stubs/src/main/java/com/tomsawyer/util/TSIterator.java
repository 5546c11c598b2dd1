package com.tomsawyer.util;

import java.util.Iterator;

/**
 * Small stand-in for the commercial graph-drawing library: an iterator over a TSList.
 */
public interface TSIterator extends Iterator {
}
