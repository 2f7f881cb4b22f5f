/*
 * An artifact name, lower-cased on construction, that owns the ordered set of Versions indexed for
 * it under one Group.
 */
package com.telnovia.integration.componentlocator.beans;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Artifact extends Identifier {
	private final Set<Version> versions = new LinkedHashSet<>();

	public Artifact(String artifactName) {
		super(artifactName.toLowerCase());
	}

	public final Set<Version> getVersions() {
		return this.versions;
	}
}
