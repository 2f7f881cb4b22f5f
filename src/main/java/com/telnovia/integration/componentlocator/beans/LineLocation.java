/*
 * One line's record of matching column spans. A transient map keyed by a single integer built from
 * both bounds deduplicates spans, and an ordered set keeps them in first-seen order. Equality and
 * hashing use the line number alone.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LineLocation {
	private final transient Map<Integer, ColumnLocation> columnLocationMap = new LinkedHashMap<>();
	private final Set<ColumnLocation> columnLocations = new LinkedHashSet<>();
	private final int lineNumber;

	public LineLocation(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public final ColumnLocation getColumnLocation(int colStart, int colEnd) {
		// Cantor pairing of the column bounds as a single map key
		int key = (colStart + colEnd) * (colStart + colEnd + 1) / 2 + colEnd;
		ColumnLocation columnLocation = this.columnLocationMap.computeIfAbsent(key, integer -> {
			return new ColumnLocation(colStart, colEnd);
		});
		// The add changes nothing when the span already exists, because ColumnLocation equality
		// compares both stored bounds.
		this.columnLocations.add(columnLocation);
		return columnLocation;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.lineNumber);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && obj.getClass() == this.getClass()) {
			LineLocation that = (LineLocation) obj;
			return this.lineNumber == that.lineNumber;
		} else {
			return false;
		}
	}
}
