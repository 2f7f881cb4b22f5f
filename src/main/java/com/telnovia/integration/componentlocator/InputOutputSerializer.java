package com.telnovia.integration.componentlocator;

import com.google.gson.Gson;
import com.telnovia.integration.componentlocator.beans.Input;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the input file into an Input and writes the same Input back, with each found component's
 * declaration location, as the output file.
 */
public final class InputOutputSerializer {
	/**
	 * One Gson instance serves both reading and writing; it keeps no state between calls.
	 */
	private static final Gson GSON = new Gson();

	private InputOutputSerializer() {
	}

	public static Input readInputFile(File inputFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(inputFile.toPath(), StandardCharsets.UTF_8)) {
			return GSON.fromJson(reader, Input.class);
		}
	}

	public static void writeOutputFile(File outputFile, Input input) throws IOException {
		try (Writer writer = Files.newBufferedWriter(outputFile.toPath(), StandardCharsets.UTF_8)) {
			// Gson leaves out null fields by default, so a component without a declaration
			// location is written without that key.
			GSON.toJson(input, writer);
		}
	}
}
