package campaign;

public class Battle {
	public int fleet1, fleet2;
	public int xcoord, ycoord;
	public int str1, str2;

	public Battle(int fleet1, int fleet2, int x, int y, int str1, int str2) {
		this.fleet1=fleet1;
		this.fleet2=fleet2;
		xcoord=x;
		ycoord=y;
		this.str1=str1;
		this.str2=str2;
	}

	//Either fleet of the battle updates it: strengths go by fleet number
	public void updateStrengths(int s1, int n1, int s2, int n2) {
		if (fleet1==n1) {
			str1=s1;
			str2=s2;
		} else {
			str1=s2;
			str2=s1;
		}
	}
}
