/*
 * A serializable achievement record: a name, whether it is unlocked, the texts shown in each state
 * and an arcade flag. Main restores a list of these from the saved game state.
 */
package peli;

import java.io.Serializable;

public class Achievement implements Serializable {

	private static final long serialVersionUID = 1L;
	public String nimi;
	public boolean achieved;
	public String unlockedScreenText;
	public String lockedScreenText;
	public boolean arcade;

	public Achievement(String nimi, String unlockedScreenText, String lockedScreenText, boolean achieved, boolean arcade) {
		this.nimi = nimi;
		this.unlockedScreenText = unlockedScreenText;
		this.lockedScreenText = lockedScreenText;
		this.achieved = achieved;
		this.arcade = arcade;
	}
}
