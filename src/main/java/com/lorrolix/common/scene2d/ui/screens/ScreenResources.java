/*
 * Carries the asset paths a DirectScreen loads and a Runnable class name to run once afterwards.
 */
package com.lorrolix.common.scene2d.ui.screens;

import java.util.Map;

public final class ScreenResources {
	public String className;
	public Map<DirectScreen.ResourceType, String> paths;
	public boolean launched;
}
