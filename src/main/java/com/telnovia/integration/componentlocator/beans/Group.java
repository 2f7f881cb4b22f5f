/*
 * Group names are lower-cased, and a null or blank name becomes the literal "null", so all
 * ungrouped components share one Group. isNull tests for that literal, which a real group named
 * "null" or "NULL" also produces.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Group extends Identifier {
	private final Set<Artifact> artifacts = new LinkedHashSet<>();

	public Group() {
		super("null");
	}

	public Group(String groupName) {
		super(groupName != null && !groupName.trim().isEmpty() ? groupName.toLowerCase() : "null");
	}

	public final Set<Artifact> getArtifacts() {
		return this.artifacts;
	}

	public final boolean isNull() {
		return "null".equals(this.value);
	}
}
