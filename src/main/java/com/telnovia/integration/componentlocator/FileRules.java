/*
 * Fixed lookup tables that classify files during a source scan: names to skip, dependency manifest
 * names and name patterns, and extension lists for archive, source and project files. Every set is
 * unmodifiable and built once per instance. Matching is by exact name, by path suffix, or by a
 * one-wildcard prefix and suffix pattern, and all of it is case-sensitive.
 */
package com.telnovia.integration.componentlocator;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FileRules {
	/**
	 * ScanFileVisitor compares each trimmed directory name against this set and prunes the whole
	 * subtree on a hit.
	 */
	private final Set<String> ignoredFileNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
		".gitattributes",
		".gitignore",
		".github",
		".git",
		"__MACOSX",
		".DS_Store"
	)));

	private final Set<String> buildFileNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
		"pom.xml",
		"pom.groovy",
		"build.gradle",
		"build.gradle.kts",
		"settings.gradle.kts",
		"package-lock.json",
		"package.json",
		"npm-shrinkwrap.json",
		"Directory.Packages.props",
		"packages.config",
		"project.lock.json",
		"project.assets.json",
		"project.json",
		"go.mod",
		"Gopkg.toml",
		"Gopkg.lock",
		"gogradle.lock",
		"vendor.json",
		"vendor.conf",
		"Pipfile.lock",
		"Pipfile",
		"setup.py",
		"requirements.txt",
		"poetry.lock",
		"pyproject.toml",
		"environment.yml",
		"yarn.lock"
	)));

	/**
	 * matchesBuildFilePattern splits each entry at "*" and uses only the first two pieces as a
	 * required prefix and suffix.
	 */
	private final Set<String> buildFilePatterns = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
		"requirements*.txt"
	)));

	private final Set<String> archiveExtensions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
		".zip",
		".tar",
		".tar.gz",
		".ar",
		".arj",
		".cpio",
		".dump",
		".rpm",
		".7z"
	)));

	private final Set<String> sourceExtensions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
			".java",
			".class",
			".html",
			".md"
	)));

	private final Set<String> projectExtensions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
			".config",
			".csproj",
			".fsproj",
			".vbproj",
			".asaproj",
			".dcproj",
			".shproj",
			".ccproj",
			".sfproj",
			".njsproj",
			".vcxproj",
			".vcproj",
			".xproj",
			".pyproj",
			".hiveproj",
			".pigproj",
			".jsproj",
			".usqlproj",
			".deployproj",
			".msbuildproj",
			".sqlproj",
			".dbproj",
			".rproj",
			".sln"
	)));

	private final Set<Long> ignoredFileHashes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
			1347093252L,
			1347093766L,
			1347094280L,
			3987467995L,
			930790575L,
			8075L,
			1159491323981930499L,
			1159491323981931010L
	)));

	/**
	 * Example: "requirements*.txt" splits into "requirements" and ".txt", so both
	 * "requirements-dev.txt" and "requirements.txt" match. A pattern with no "*", or with only a
	 * trailing "*" (whose empty last piece split drops), yields one piece and never matches.
	 */
	final boolean matchesBuildFilePattern(String fileName) {
		Iterator<String> iterator = this.buildFilePatterns.iterator();

		while (iterator.hasNext()) {
			String pattern = iterator.next();
			String[] parts = pattern.split("\\*");

			if (parts.length > 1 && fileName.startsWith(parts[0]) && fileName.endsWith(parts[1])) {
				return true;
			}
		}

		return false;
	}

	public final Set<String> getIgnoredFileNames() {
		return this.ignoredFileNames;
	}

	public final Set<String> getBuildFileNames() {
		return this.buildFileNames;
	}

	public final Set<String> getSourceExtensions() {
		return sourceExtensions;
	}

	public final Set<Long> getIgnoredFileHashes() {
		return this.ignoredFileHashes;
	}

	/**
	 * The suffix test runs against the whole path string, so "docs/readme.md" matches ".md", while
	 * "Main.JAVA" does not match ".java".
	 */
	public final boolean hasSourceExtension(Path path) {
		Iterator<String> iterator = this.sourceExtensions.iterator();

		while (iterator.hasNext()) {
			String extension = iterator.next();
			if (path.toString().endsWith(extension)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * This uses the same suffix rule. "packages.config" ends with ".config" and is also listed in
	 * buildFileNames, so it passes both tests.
	 */
	public final boolean hasProjectExtension(Path path) {
		Iterator<String> iterator = this.projectExtensions.iterator();

		while (iterator.hasNext()) {
			String extension = iterator.next();
			if (path.toString().endsWith(extension)) {
				return true;
			}
		}

		return false;
	}
}
