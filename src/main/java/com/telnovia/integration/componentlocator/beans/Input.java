/*
 * The parsed run request: the root path to scan, global JSON metadata, and the set of components
 * to locate. ComponentLocatorRunner builds its index from componentList and later passes this same
 * object to InputOutputSerializer for writing.
 */
package com.telnovia.integration.componentlocator.beans;

import com.google.gson.JsonObject;

import java.util.Set;

public class Input {
	private final String sourcePath;
	private final JsonObject globalMetadata;
	private final Set<Component> componentList;

	public Input(String sourcePath, JsonObject globalMetadata, Set<Component> componentList) {
		this.sourcePath = sourcePath;
		this.globalMetadata = globalMetadata;
		this.componentList = componentList;
	}

	public String getSourcePath() {
		return this.sourcePath;
	}

	public JsonObject getGlobalMetadata() {
		return this.globalMetadata;
	}

	public Set<Component> getComponentList() {
		return this.componentList;
	}
}
