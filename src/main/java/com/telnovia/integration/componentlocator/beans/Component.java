/*
 * One requested dependency: an optional group, an artifact, a version and per-component JSON
 * metadata, plus a DeclarationLocation created on demand to record where it is declared. isFound
 * only checks whether that location object exists, so any call to getDeclarationLocation, even one
 * that only reads, makes the component count as found.
 */
package com.telnovia.integration.componentlocator.beans;

import com.google.gson.JsonObject;

import java.util.Objects;

public class Component {
	private final String groupID;
	private final String artifactID;
	private final String version;
	private final JsonObject metadata;
	private DeclarationLocation declarationLocation = null;

	public Component(String groupID, String artifactID, String version, JsonObject metadata) {
		this.groupID = groupID;
		this.artifactID = artifactID;
		this.version = version;
		this.metadata = metadata;
	}

	public String getGroupID() {
		return this.groupID;
	}

	public String getArtifactID() {
		return this.artifactID;
	}

	public String getVersion() {
		return this.version;
	}

	public JsonObject getMetadata() {
		return this.metadata;
	}

	/**
	 * The location object is created on the first call, and isFound returns true from then on even
	 * if no file is ever added to it.
	 */
	public DeclarationLocation getDeclarationLocation() {
		if (this.declarationLocation == null) {
			this.declarationLocation = new DeclarationLocation();
		}

		return this.declarationLocation;
	}

	public boolean isFound() {
		return this.declarationLocation != null;
	}

	@Override
	public String toString() {
		// Example: with a group this gives "org:lib:1.0", and without one "lib:1.0".
		return this.groupID != null ? this.groupID + ':' + this.artifactID + ":" + this.version : this.artifactID + ":" + this.version;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && this.getClass() == o.getClass()) {
			Component component = (Component) o;
			// A component whose groupID is null equals any component with the same artifact and
			// version, whatever that component's group is. A non-null groupID must match
			// case-insensitively, as must the artifact and version.
			return (this.groupID != null && this.groupID.equalsIgnoreCase(component.groupID) || this.groupID == null) && this.artifactID.equalsIgnoreCase(component.artifactID) && this.version.equalsIgnoreCase(component.version);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int result = 469 + Objects.hashCode(this.groupID);
		result = 67 * result + Objects.hashCode(this.artifactID);
		result = 67 * result + Objects.hashCode(this.version);
		return result;
	}
}
