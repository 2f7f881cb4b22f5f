/*
 * One file's record of matching lines, using the same pattern as DeclarationLocation: a transient
 * map indexes LineLocations by line number, and an ordered set keeps them in first-seen order.
 * Equality and hashing use the path alone, so a set of FileLocations holds one entry per exact
 * path string.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FileLocation {
	private final String filePath;
	private final transient Map<Integer, LineLocation> lineLocationMap = new LinkedHashMap<>();
	private final Set<LineLocation> lineLocations = new LinkedHashSet<>();

	public FileLocation(String filePath) {
		this.filePath = filePath;
	}

	public final LineLocation getLineLocation(int lineNumber) {
		LineLocation lineLocation = this.lineLocationMap.computeIfAbsent(lineNumber, integer -> {
			return new LineLocation(lineNumber);
		});
		// Repeated calls for the same line return the same object, and the add then changes
		// nothing because LineLocation equality uses only the line number.
		this.lineLocations.add(lineLocation);
		return lineLocation;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.filePath);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && obj.getClass() == this.getClass()) {
			FileLocation that = (FileLocation) obj;
			return this.filePath.equals(that.filePath);
		} else {
			return false;
		}
	}
}
