package com.tomsawyer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Small stand-in for the commercial graph-drawing library: the list the graph hands out (nodes,
 * edges, bends). It is a copy; changing it does not change the graph.
 */
public class TSList extends ArrayList {

	public TSList() {
	}

	public TSList(Collection items) {
		super(items);
	}

	public Object getFirst() {
		return isEmpty() ? null : get(0);
	}

	public TSIterator iterator() {
		final Iterator it = super.iterator();
		return new TSIterator() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public Object next() {
				return it.next();
			}

			public void remove() {
				it.remove();
			}
		};
	}
}
