/*
 * A FileVisitor that walks a directory tree for a SourceScanner and reads the scanner's fileRules
 * and scannedFiles fields directly. Directories whose names are on the ignore list are pruned with
 * everything under them. Each file not already in scannedFiles goes to scanFile. A file that
 * cannot be visited ends the walk by rethrowing its IOException.
 */
package com.telnovia.integration.componentlocator;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

final class ScanFileVisitor implements FileVisitor<Path> {
	private SourceScanner scanner;

	ScanFileVisitor(SourceScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
		String dirName = dir.getFileName().toString().trim();

		if (this.scanner.fileRules.getIgnoredFileNames().contains(dirName)) {
			return FileVisitResult.SKIP_SUBTREE;
		}

		return FileVisitResult.CONTINUE;
	}

	@Override
	public final FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
		// Files already present in scannedFiles are passed over, and the walk continues either
		// way.
		if (!this.scanner.scannedFiles.contains(file)) {
			this.scanner.scanFile(file);
		}

		return FileVisitResult.CONTINUE;
	}

	@Override
	public final FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
		// Rethrowing stops the tree walk and passes the error to the walker's caller instead of
		// skipping the unreadable file.
		throw exc;
	}

	@Override
	public final FileVisitResult postVisitDirectory(Path dir, IOException exc) {
		return FileVisitResult.CONTINUE;
	}
}
