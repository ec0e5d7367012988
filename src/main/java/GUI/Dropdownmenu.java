/*
 * Holds one chosen string, set in the constructor and read back.
 */
package GUI;

public class Dropdownmenu {

	private String valittu;

	public Dropdownmenu(String valittu) {
		this.valittu = valittu;
	}

	public String getChosenOne() {
		return valittu;
	}
}
