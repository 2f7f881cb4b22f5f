/*
 * Builds a three-level index of the requested components (groups holding artifacts holding
 * versions), then gives it to a SourceScanner together with the source path, and writes the input
 * out through InputOutputSerializer. A component is indexed only if it has a non-blank artifact ID
 * and version. run returns an exit code: 0 on success, or 1 if scanning or writing throws an
 * IOException.
 */
package com.telnovia.integration.componentlocator;

import com.telnovia.integration.componentlocator.beans.Artifact;
import com.telnovia.integration.componentlocator.beans.Component;
import com.telnovia.integration.componentlocator.beans.Group;
import com.telnovia.integration.componentlocator.beans.Identifier;
import com.telnovia.integration.componentlocator.beans.Input;
import com.telnovia.integration.componentlocator.beans.Version;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ComponentLocatorRunner {
	private final Input input;
	private final File outputFile;
	private final Set<Group> groups;

	public ComponentLocatorRunner(Input input, File outputFile) {
		this.groups = new LinkedHashSet<>();
		this.input = input;
		this.outputFile = outputFile;
	}

	public final int run() {
		Iterator<Component> iterator = this.input.getComponentList().iterator();

		while (iterator.hasNext()) {
			Component component = iterator.next();
			// Components with a null or blank artifact ID or version are skipped. A null or blank
			// group ID is still indexed, under the shared Group "null".
			if (component.getArtifactID() != null && !component.getArtifactID().trim().isEmpty() && component.getVersion() != null && !component.getVersion().trim().isEmpty()) {
				// Lookups go from outer to inner, so "Org:lib:1.0" and "org:lib:2.0" end up under
				// one Group and one Artifact with two Versions, because Identifier equality
				// ignores case.
				Group group = findOrAdd(this.groups, new Group(component.getGroupID()));
				Artifact artifact = findOrAdd(group.getArtifacts(), new Artifact(component.getArtifactID()));
				findOrAdd(artifact.getVersions(), new Version(component));
			}
		}

		return this.scanAndWrite();
	}

	private int scanAndWrite() {
		try {
			SourceScanner scanner = new SourceScanner(this.input.getSourcePath(), this.groups);
			scanner.scan();
			// The output is written from this.input, not from groups. Each Version entry holds the
			// same Component object that sits in the input set.
			InputOutputSerializer.writeOutputFile(this.outputFile, this.input);
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}

	/**
	 * This is a linear scan that returns the element already in the set that equals the candidate,
	 * or adds and returns the candidate. Returning the existing element matters because the caller
	 * then descends into its nested set, and children attached to an unadded duplicate would be
	 * lost.
	 */
	private static <T extends Identifier> T findOrAdd(Set<T> set, T identifier) {
		Iterator<T> iterator = set.iterator();

		T object;
		do {
			if (!iterator.hasNext()) {
				set.add(identifier);
				return identifier;
			}

			object = iterator.next();
		} while (!object.equals(identifier));

		return object;
	}
}
