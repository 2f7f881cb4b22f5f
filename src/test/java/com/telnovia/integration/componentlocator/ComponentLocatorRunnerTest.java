/*
 * Tests the locator on files written into a fresh temporary folder: a full run through JSON input
 * and output files, the exit status on failures, and, through locate, which components are found
 * under whole-name matching, the three-line window and build file selection. locate runs the
 * runner with the temp folder as source root and returns the found components as
 * group:artifact:version strings, without the group when it is null.
 */
package com.telnovia.integration.componentlocator;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnovia.integration.componentlocator.beans.ColumnLocation;
import com.telnovia.integration.componentlocator.beans.Component;
import com.telnovia.integration.componentlocator.beans.Input;
import com.telnovia.integration.componentlocator.beans.LineLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ComponentLocatorRunnerTest {
	@TempDir
	Path root;

	@Test
	void writesDeclarationLocationsOfFoundComponents() throws IOException {
		// Scanning starts at app, so the file's relative path is just "pom.xml".
		write("app/pom.xml", "<dependency>\n  <groupId>org.apache.logging.log4j</groupId>\n  <artifactId>log4j-core</artifactId>\n  <version>2.14.1</version>\n</dependency>\n");
		// The second component appears nowhere, which checks that unmatched entries are still
		// written out.
		write("input.json", "{\"sourcePath\": " + new Gson().toJson(this.root.resolve("app").toString()) + ", \"globalMetadata\": {\"scan\": 7}, \"componentList\": ["
				+ "{\"groupID\": \"org.apache.logging.log4j\", \"artifactID\": \"log4j-core\", \"version\": \"2.14.1\", \"metadata\": {\"id\": 1}},"
				+ "{\"groupID\": \"junit\", \"artifactID\": \"junit\", \"version\": \"4.13\", \"metadata\": {\"id\": 2}}]}");
		File outputFile = this.root.resolve("output.json").toFile();

		Input input = InputOutputSerializer.readInputFile(this.root.resolve("input.json").toFile());
		assertEquals(0, new ComponentLocatorRunner(input, outputFile).run());

		JsonObject output = new Gson().fromJson(Files.readString(outputFile.toPath()), JsonObject.class);
		// Global and per-component metadata must pass through unchanged.
		assertEquals("{\"scan\":7}", output.get("globalMetadata").toString());
		JsonObject found = output.getAsJsonArray("componentList").get(0).getAsJsonObject();
		JsonObject missing = output.getAsJsonArray("componentList").get(1).getAsJsonObject();
		assertEquals("{\"id\":1}", found.get("metadata").toString());
		// Written columns are one more than the scanner's zero-based starts: "  <groupId>" is 11
		// characters, so the group starts at index 11 and is written as 12 to 35.
		assertEquals("{\"fileLocations\":[{\"filePath\":\"pom.xml\",\"lineLocations\":["
				+ "{\"columnLocations\":[{\"colStart\":12,\"colEnd\":35}],\"lineNumber\":2},"
				+ "{\"columnLocations\":[{\"colStart\":15,\"colEnd\":24}],\"lineNumber\":3},"
				+ "{\"columnLocations\":[{\"colStart\":12,\"colEnd\":17}],\"lineNumber\":4}]}]}", found.get("declarationLocation").toString());
		assertEquals("{\"id\":2}", missing.get("metadata").toString());
		// The unmatched component keeps its metadata but gets no declarationLocation key.
		assertFalse(missing.has("declarationLocation"));
	}

	@Test
	void returnsOneWhenScanningOrWritingFails() {
		Input input = new Input(this.root.toString(), new JsonObject(), new LinkedHashSet<>());
		// The source folder exists, but the output folder does not, so writing fails.
		assertEquals(1, new ComponentLocatorRunner(input, this.root.resolve("missing/output.json").toFile()).run());
		Input missingSource = new Input(this.root.resolve("missing").toString(), new JsonObject(), new LinkedHashSet<>());
		// Here the source root itself is missing, so the tree walk fails.
		assertEquals(1, new ComponentLocatorRunner(missingSource, this.root.resolve("output.json").toFile()).run());
	}

	@Test
	void keepsEachColumnRangeOfALine() {
		LineLocation lineLocation = new LineLocation(1);
		lineLocation.getColumnLocation(2, 5);
		// Asking for 3 to 4 after 2 to 5 yields its own range rather than the enclosing one.
		assertEquals(new ColumnLocation(3, 4), lineLocation.getColumnLocation(3, 4));
	}

	@Test
	void findsOnlyWholeNamesIgnoringCase() throws IOException {
		write("build.gradle", "implementation 'org.apache.logging.log4j:log4j-core:2.14.1'\nimplementation 'org.apache.logging.log4j:log4j-api:2.14.1'\nimplementation 'Org.Springframework:Spring-Core:5.3.0.release'\n");
		// log4j fails because '-' follows it, version 2.14 because '.' follows it, and group
		// org.apache.logging likewise; Spring matches despite different case and is reported with
		// the component's own spelling.
		assertEquals(Set.of("org.apache.logging.log4j:log4j-core:2.14.1", "org.springframework:spring-core:5.3.0.RELEASE"), locate(
				new Component("org.apache.logging.log4j", "log4j-core", "2.14.1", null),
				new Component("org.apache.logging.log4j", "log4j", "2.14.1", null),
				new Component("org.apache.logging.log4j", "log4j-api", "2.14", null),
				new Component("org.apache.logging", "log4j-api", "2.14.1", null),
				new Component("org.springframework", "spring-core", "5.3.0.RELEASE", null)));
	}

	@Test
	void needsVersionAndGroupWithinThreeLinesOfTheArtifact() throws IOException {
		write("pom.xml", "g.one\nnear 3.0\n\n\n1.0 plain\n\n\n\n\nfar remote 1.0\n\n\n\n2.0\n");
		assertEquals(Set.of("g.one:near:1.0", "plain:3.0"), locate(
				new Component("g.one", "near", "1.0", null),
				new Component(null, "plain", "3.0", null),
				new Component(null, "far", "2.0", null),
				new Component("g.one", "remote", "1.0", null)));
	}

	@Test
	void readsBuildFilesOnlyOutsideIgnoredFolders() throws IOException {
		// The test expects .git contents to be skipped, README.md not to count as a build file,
		// and the other three to be read by name, by pattern and by extension.
		write(".git/pom.xml", "hidden 1.0");
		write("README.md", "readme 1.0");
		write("sub/pom.xml", "byname 1.0");
		// '=' is not a name character, so both "bypattern" and "1.0" match as whole names.
		write("requirements-dev.txt", "bypattern==1.0");
		write("App.csproj", "<PackageReference Include=\"byextension\" Version=\"1.0\" />");
		assertEquals(Set.of("byname:1.0", "bypattern:1.0", "byextension:1.0"), locate(
				new Component(null, "hidden", "1.0", null),
				new Component(null, "readme", "1.0", null),
				new Component(null, "byname", "1.0", null),
				new Component(null, "bypattern", "1.0", null),
				new Component(null, "byextension", "1.0", null)));
	}

	private Set<String> locate(Component... components) {
		Input input = new Input(this.root.toString(), null, new LinkedHashSet<>(List.of(components)));
		assertEquals(0, new ComponentLocatorRunner(input, this.root.resolve("output.json").toFile()).run());
		return input.getComponentList().stream().filter(Component::isFound).map(Component::toString).collect(Collectors.toSet());
	}

	/**
	 * Creates parent folders for nested names such as ".git/pom.xml"; for top-level names the temp
	 * folder already exists.
	 */
	private void write(String name, String content) throws IOException {
		Path file = this.root.resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, content);
	}
}
