/*
 * A version identifier that keeps a reference to the Component it came from, so a Version found in
 * the index leads back to the same Component object held in the Input.
 */
package com.telnovia.integration.componentlocator.beans;

public final class Version extends Identifier {
	private final Component component;

	public Version(Component component) {
		super(component.getVersion());
		this.component = component;
	}

	public final Component getComponent() {
		return this.component;
	}
}
