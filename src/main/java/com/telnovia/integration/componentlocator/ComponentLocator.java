/*
 * Command-line entry point: it reads the input JSON named by the first argument, runs
 * ComponentLocatorRunner with the output file named by the second, and exits with the runner's
 * status, or with 1 on bad usage or input.
 */
package com.telnovia.integration.componentlocator;

import com.google.gson.JsonParseException;
import com.telnovia.integration.componentlocator.beans.Input;

import java.io.File;
import java.io.IOException;

/**
 * The start: reads the input file, locates its components and writes the output file.
 */
public final class ComponentLocator {
	private ComponentLocator() {
	}

	public static void main(String[] args) {
		if (args.length != 2) {
			System.err.println("usage: java -jar componentlocator.jar <input.json> <output.json>");
			System.exit(1);
		}

		Input input;
		try {
			input = InputOutputSerializer.readInputFile(new File(args[0]));
		} catch (IOException | JsonParseException e) {
			System.err.println("cannot read input file " + args[0] + ": " + e);
			System.exit(1);
			// Never reached after exit, but it lets Java see that input is assigned below.
			return;
		}

		System.exit(new ComponentLocatorRunner(input, new File(args[1])).run());
	}
}
