/*
 * Builds actors from layout XML through UIEditor on the GdxTestApp thread: one test turns a layout
 * file straight into a Group, the other loads a registry file whose definitions are then made by
 * id. The class setup first loads the test atlas and fonts into ResourceLoader, once, so they are
 * ready before any layout is built.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.GdxTestApp;
import com.lorrolix.common.utils.ResourceLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Layout files built into actors through UIEditor, as the screens and dialogs build them. */
public class UIEditorTest {

	@BeforeClass
	public static void startApp() throws Exception {
		GdxTestApp.start();
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				String imageDir = GameConfig.imageDir, fontDir = GameConfig.fontDir;
				// The config dirs point at test data only while loading; the finally block
				// restores them even if loading throws.
				GameConfig.imageDir = GdxTestApp.data("image/");
				GameConfig.fontDir = GdxTestApp.data("fnt/");
				try {
					ResourceLoader.getInstance().loadTextureAtlas(GdxTestApp.data("image/ctest"));
					ResourceLoader.getInstance().loadFonts(GdxTestApp.data("fnt/"));
					// finishLoading blocks until every queued asset is loaded, so the tests can
					// build actors right away.
					ResourceLoader.getInstance().getAssetManager().finishLoading();
				} finally {
					GameConfig.imageDir = imageDir;
					GameConfig.fontDir = fontDir;
				}
				return null;
			}
		});
	}

	@AfterClass
	public static void stopApp() throws Exception {
		GdxTestApp.stop();
	}

	@Test
	public void layoutFileBecomesAGroupWithItsNamedChildren() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				Group root = UIEditor.createGroup(GdxTestApp.data("ui/layout.xml"));
				// The root takes the layout's width of 100, and bg is 100 by 50.
				assertEquals(100, root.getWidth(), 0);
				Image bg = root.findActor("bg");
				assertEquals(100, bg.getWidth(), 0);
				assertEquals(50, bg.getHeight(), 0);
				Group box = root.findActor("box");
				ImageButton close = root.findActor("close");
				// close is nested in box, not in the root; findActor searches the whole tree.
				assertSame(box, close.getParent());
				// no x or y: centred in its parent
				assertEquals((box.getWidth() - close.getWidth()) / 2, close.getX(), 0.001f);
				assertEquals((box.getHeight() - close.getHeight()) / 2, close.getY(), 0.001f);
				// a Label's scale is its font scale on both axes
				Label title = root.findActor("title");
				assertEquals(2, title.getFontScaleX(), 0);
				assertEquals(2, title.getFontScaleY(), 0);
				return null;
			}
		});
	}

	@Test
	public void registryFileRegistersEachDefinitionById() throws Exception {
		GdxTestApp.run(new Callable<Void>() {
			public Void call() {
				UIEditor.loadUi(GdxTestApp.data("ui/registry.xml"));
				Actor dialog = UIEditor.createActor("ctestDialog");
				assertEquals(60, dialog.getWidth(), 0);
				Image icon = ((Group) dialog).findActor("icon");
				// With no position given, the icon is centred: (60 - 8) / 2 = 26.
				assertEquals((60 - 8) / 2f, icon.getX(), 0);
				// Each createActor call builds a new actor.
				assertNotSame(dialog, UIEditor.createActor("ctestDialog"));
				assertTrue(UIEditor.createActor("ctestIcon") instanceof Image);
				// An id with no definition gives null.
				assertNull(UIEditor.createActor("ctestNotDefined"));
				return null;
			}
		});
	}
}
