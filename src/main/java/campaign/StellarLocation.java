/*
 * A named point on the campaign map with an integer type and a visited flag that starts false and
 * changes only through setVisited.
 */
package campaign;

public class StellarLocation {
	public int xx, yy;
	protected String name;
	protected int type;
	private boolean visited;

	public StellarLocation(int x, int y, String name, int type) {
		xx=x;
		yy=y;
		this.name=name;
		this.type=type;
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited=visited;
	}
}
