/*
 * The base type of Group, Artifact and Version: a string value with case-insensitive equality and
 * ordering. It also holds a nested map from string to integer to integer list, which starts empty
 * and is handed out through its getter for callers to fill.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Identifier implements Comparable {
	protected final String value;
	private final Map<String, Map<Integer, List<Integer>>> locationMap;

	public Identifier(String value) {
		this.value = value;
		this.locationMap = new HashMap<>();
	}

	public final String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	public final Map<String, Map<Integer, List<Integer>>> getLocationMap() {
		return this.locationMap;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && obj.getClass() == this.getClass()) {
			Identifier that = (Identifier) obj;
			return this.value.equalsIgnoreCase(that.value);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Equal objects hash alike only when their stored values match exactly, which Group and
		// Artifact ensure by lower-casing on construction.
		return Objects.hash(this.value);
	}

	@Override
	public int compareTo(Object anotherIdentifier) {
		Identifier another = (Identifier) anotherIdentifier;
		// This uses the raw Comparable, so passing a non-Identifier throws ClassCastException.
		// Example: "Beta" sorts after "alpha" because both sides are lower-cased first.
		return this.value.toLowerCase().compareTo(another.toString().toLowerCase());
	}
}
