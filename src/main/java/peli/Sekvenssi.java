/*
 * Marks explosions that happened close together in time as part of a sequence.
 */
package peli;

import java.util.ArrayList;

public class Sekvenssi {

	// explosions closer together than this (ms) form one sequence
	int vali = 200;

	public void checkSequence(ArrayList<Explosion> posahdukset) {
		// Only neighbours in list order are compared, and times of 0 are skipped: times 1000, 1150
		// and 1500 mark only the first two.
		for (int j = 1; j < posahdukset.size(); j++) {
			Explosion edellinen = posahdukset.get(j - 1);
			Explosion e = posahdukset.get(j);
			if (edellinen.explosionTime != 0 && e.explosionTime != 0
					&& Math.abs(e.explosionTime - edellinen.explosionTime) < vali) {
				edellinen.partOfASequence = true;
				e.partOfASequence = true;
			}
		}
	}
}
