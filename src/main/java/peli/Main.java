/*
 * Starts the game: it restores achievements and global statistics from the file gamestate and the
 * high-score table from hiscoretable, falling back to a fresh table when none is saved, then
 * starts a View.
 */
package peli;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Main {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws InterruptedException {
		Gamestate tila = new Gamestate("gamestate");
		// The saved state is an Object array with achievements at index 0 and statistics at index
		// 1; anything that is not an array makes this cast throw ClassCastException.
		Object[] state = (Object[]) lue("gamestate");
		if (state != null) {
			tila.setAchievements((ArrayList<Achievement>) state[0]);
			tila.setGlobalStatistics((HashMap<String, Float>) state[1]);
		}
		Hiscoretable taulu = (Hiscoretable) lue("hiscoretable");
		if (taulu == null)
			taulu = new Hiscoretable();
		new View(700, 720, 3, taulu, tila, null).start();
	}

	// reads what Gamestate.save and View.checkHiScore wrote; null when nothing is saved yet
	static Object lue(String tiedosto) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(tiedosto))) {
			return in.readObject();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
