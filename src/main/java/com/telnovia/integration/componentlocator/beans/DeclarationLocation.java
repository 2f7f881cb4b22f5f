/*
 * Collects the files in which one component is declared. getFileLocation returns the single
 * FileLocation for a path, creating and recording it on first request. The map is only a lookup
 * index and is marked transient, so Java serialization and Gson's default settings skip it; the
 * ordered set keeps files in first-seen order.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DeclarationLocation {
	private final transient Map<String, FileLocation> fileLocationMap = new LinkedHashMap<>();
	private final Set<FileLocation> fileLocations = new LinkedHashSet<>();

	public final FileLocation getFileLocation(String filePath) {
		FileLocation fileLocation = this.fileLocationMap.computeIfAbsent(filePath, s -> {
			return new FileLocation(filePath);
		});
		this.fileLocations.add(fileLocation);
		return fileLocation;
	}
}
