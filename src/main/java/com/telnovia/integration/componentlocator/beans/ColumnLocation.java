/*
 * An immutable column span within a line; two instances are equal when both bounds match.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.Objects;

public class ColumnLocation {
	private final int colStart;
	private final int colEnd;

	public ColumnLocation(int colStart, int colEnd) {
		// Both bounds are stored one higher than given, so (0, 4) is kept as 1 and 5. Equality and
		// hashing use these shifted values.
		this.colStart = colStart + 1;
		this.colEnd = colEnd + 1;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && obj.getClass() == this.getClass()) {
			ColumnLocation that = (ColumnLocation) obj;
			return this.colStart == that.colStart && this.colEnd == that.colEnd;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.colStart, this.colEnd);
	}
}
