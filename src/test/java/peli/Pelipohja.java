/*
 * Shared JUnit fixture: once per test class it opens a 700 x 720 display, builds the Factory,
 * Gamestate, GameView and Model, and reads the official assets. Its static fields carry state from
 * one test of a class to the next.
 */
package peli;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

// Opens the window and reads the shipped assets as View.start does, for the tests that need them.
public class Pelipohja {
	static Factory tehdas;
	static Model world;
	static Gamestate tila;

	@BeforeClass
	public static void avaa() throws Exception {
		Display.setDisplayMode(new DisplayMode(700, 720));
		Display.create();
		tehdas = new Factory();
		tila = new Gamestate("target/gamestate");
		// The drawer is given the width in scaled pixels with a scale of 3.
		GameView piirtaja = new GameView(700 / 3, 3, false, 33);
		world = new Model((700 - 200) / 3, 720 / 3, tila, piirtaja, tehdas);
		piirtaja.labelReps = tehdas.labelReps;
		piirtaja.setLabels(tehdas.labels);
		world.labelReps = tehdas.labelReps;
		new AssetsReader().readAssets(world, "Assets/Official/", tehdas);
		piirtaja.EnemyInfo = tehdas.enemyInfo;
		// The Factory is set before prepareAchievements.
		tila.setFactory(tehdas);
		tila.prepareAchievements();
	}

	@AfterClass
	public static void sulje() {
		// The music is stopped before the display is destroyed.
		world.killMusic();
		Display.destroy();
	}
}
