/*
 * Finds where each component is declared in a source tree's build files, in two passes that share
 * state on the group, artifact and version beans. scanFile notes each file it is given and reads
 * build files line by line, storing for every identifier the zero-based columns where its value
 * occurs as a whole name, keyed by relative path and line. Only after the tree walk does scan pair
 * these up, so scanFile must run before recordDeclarations.
 */
package com.telnovia.integration.componentlocator;

import com.telnovia.integration.componentlocator.beans.Artifact;
import com.telnovia.integration.componentlocator.beans.Component;
import com.telnovia.integration.componentlocator.beans.FileLocation;
import com.telnovia.integration.componentlocator.beans.Group;
import com.telnovia.integration.componentlocator.beans.Identifier;
import com.telnovia.integration.componentlocator.beans.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * The scanner. Walks the source tree, records in each group, artifact and version of the tree where
 * its value occurs in the build files, then records on each component the places where it is
 * declared: a line holding its artifact, with its version and, unless the group is the "null"
 * group, its group within three lines of it.
 */
final class SourceScanner {
	private static final int DECLARATION_LINE_WINDOW = 3;
	/**
	 * Shared empty map used when a file has no occurrences and as the group lines of the null
	 * group; nothing in this class adds to it.
	 */
	private static final NavigableMap<Integer, List<Integer>> NO_LINES = new TreeMap<>();

	final FileRules fileRules = new FileRules();
	/**
	 * Holds every file passed to scanFile, build file or not.
	 */
	final Set<Path> scannedFiles = new HashSet<>();
	private final Path root;
	private final Set<Group> groups;

	SourceScanner(String sourcePath, Set<Group> groups) {
		this.root = Paths.get(sourcePath);
		this.groups = groups;
	}

	/**
	 * The walk must come first, since recordDeclarations only reads the location maps it fills.
	 */
	final void scan() throws IOException {
		Files.walkFileTree(this.root, new ScanFileVisitor(this));

		for (Group group : this.groups) {
			for (Artifact artifact : group.getArtifacts()) {
				for (Version version : artifact.getVersions()) {
					recordDeclarations(group, artifact, version);
				}
			}
		}
	}

	/**
	 * Marks the file as scanned and reads it when it is a build file by name, by pattern or by
	 * project extension.
	 */
	void scanFile(Path file) throws IOException {
		this.scannedFiles.add(file);
		String fileName = file.getFileName().toString();

		if (this.fileRules.getBuildFileNames().contains(fileName) || this.fileRules.matchesBuildFilePattern(fileName) || this.fileRules.hasProjectExtension(file)) {
			this.readBuildFile(file);
		}
	}

	private void readBuildFile(Path file) throws IOException {
		// Paths are stored relative to the root, so root app and file app/pom.xml give "pom.xml".
		String filePath = this.root.relativize(file).toString();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8))) {
			String line;
			// Line numbers start at 1, while recorded columns start at 0.
			for (int lineNumber = 1; (line = reader.readLine()) != null; lineNumber++) {
				for (Group group : this.groups) {
					// The null group's value is never searched, so it has no locations;
					// recordDeclarations then skips the group check.
					if (!group.isNull()) {
						recordOccurrences(group, filePath, lineNumber, line);
					}

					for (Artifact artifact : group.getArtifacts()) {
						recordOccurrences(artifact, filePath, lineNumber, line);

						for (Version version : artifact.getVersions()) {
							recordOccurrences(version, filePath, lineNumber, line);
						}
					}
				}
			}
		}
	}

	/**
	 * Records the zero-based start column of each occurrence of the value, ignoring case, that is
	 * not part of a longer name.
	 */
	private static void recordOccurrences(Identifier identifier, String filePath, int lineNumber, String line) {
		String value = identifier.getValue();

		for (int start = 0; start + value.length() <= line.length(); start++) {
			// Matching ignores case, and a match counts only when neither neighbour is a name
			// character: "log4j" inside "log4j-core" fails because '-' follows it.
			if (line.regionMatches(true, start, value, 0, value.length()) && !isNamePart(line, start - 1) && !isNamePart(line, start + value.length())) {
				identifier.getLocationMap().computeIfAbsent(filePath, path -> new TreeMap<>()).computeIfAbsent(lineNumber, number -> new ArrayList<>()).add(start);
			}
		}
	}

	/**
	 * An index off either end of the line counts as a boundary, so values at the start or end of a
	 * line still match.
	 */
	private static boolean isNamePart(String line, int index) {
		if (index < 0 || index >= line.length()) {
			return false;
		}

		char ch = line.charAt(index);
		// Because '.' counts, "2.14" inside "2.14.1" is rejected: the character after it is '.'.
		return Character.isLetterOrDigit(ch) || ch == '.' || ch == '-' || ch == '_';
	}

	/**
	 * Each line holding the artifact is a candidate; it becomes a declaration only when this
	 * version, and a non-null group, also occur within the window in the same file.
	 */
	private static void recordDeclarations(Group group, Artifact artifact, Version version) {
		Component component = version.getComponent();

		for (Map.Entry<String, Map<Integer, List<Integer>>> file : artifact.getLocationMap().entrySet()) {
			String filePath = file.getKey();

			for (Integer artifactLine : file.getValue().keySet()) {
				Map<Integer, List<Integer>> groupLines = group.isNull() ? NO_LINES : linesNear(group, filePath, artifactLine, DECLARATION_LINE_WINDOW);
				Map<Integer, List<Integer>> versionLines = linesNear(version, filePath, artifactLine, DECLARATION_LINE_WINDOW);

				// When accepted, the group, artifact and version occurrences near that line are
				// all recorded, not only the closest one.
				if (!versionLines.isEmpty() && (group.isNull() || !groupLines.isEmpty())) {
					FileLocation fileLocation = component.getDeclarationLocation().getFileLocation(filePath);
					// End columns are inclusive: a group of 24 characters starting at index 11
					// gives 11 to 34.
					recordColumns(fileLocation, groupLines, group.getValue().length());
					// Distance 0 keeps only the artifact's own line, not other artifact lines in
					// the window.
					recordColumns(fileLocation, linesNear(artifact, filePath, artifactLine, 0), artifact.getValue().length());
					recordColumns(fileLocation, versionLines, version.getValue().length());
				}
			}
		}
	}

	private static NavigableMap<Integer, List<Integer>> linesNear(Identifier identifier, String filePath, int lineNumber, int distance) {
		// The per-file maps put here by recordOccurrences are TreeMaps, which lets subMap be used.
		NavigableMap<Integer, List<Integer>> lines = (NavigableMap) identifier.getLocationMap().getOrDefault(filePath, NO_LINES);
		return lines.subMap(lineNumber - distance, true, lineNumber + distance, true);
	}

	private static void recordColumns(FileLocation fileLocation, Map<Integer, List<Integer>> lines, int length) {
		for (Map.Entry<Integer, List<Integer>> line : lines.entrySet()) {
			for (Integer start : line.getValue()) {
				// The returned column location is not needed; the call is made for the entry it
				// leaves in the line.
				fileLocation.getLineLocation(line.getKey()).getColumnLocation(start, start + length - 1);
			}
		}
	}
}
