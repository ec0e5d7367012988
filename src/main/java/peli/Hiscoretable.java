/*
 * A serializable top-ten table kept as three parallel lists of scores, names and medals, with one
 * index per entry. checkScores tells whether a score would get in, before putNewScore inserts it.
 */
package peli;

import java.io.Serializable;
import java.util.ArrayList;

public class Hiscoretable implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final int KOKO = 10;
	private ArrayList<String> nimet = new ArrayList<String>();
	private ArrayList<Integer> pisteet = new ArrayList<Integer>();
	private ArrayList<String> mitalit = new ArrayList<String>();

	public boolean checkScores(int score) {
		// Zero and negative scores never qualify; any other score does while fewer than ten are
		// stored, and after that only one beating the tenth.
		if (score <= 0) return false;
		return pisteet.size() < KOKO || score > pisteet.get(pisteet.size() - 1);
	}

	// highest first; the eleventh drops off
	public void putNewScore(int score, String name, String medals) {
		int j = 0;
		while (j < pisteet.size() && pisteet.get(j) >= score) j++;
		pisteet.add(j, score);
		nimet.add(j, name);
		mitalit.add(j, medals);
		if (pisteet.size() > KOKO) {
			pisteet.remove(KOKO);
			nimet.remove(KOKO);
			mitalit.remove(KOKO);
		}
	}

	public ArrayList<String> getNames() {
		return nimet;
	}

	public ArrayList<Integer> getScores() {
		return pisteet;
	}
}
