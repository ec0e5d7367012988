/*
 * One particle of a sprite or effect: a position, a material number, an RGB color as three signed
 * bytes, a velocity, a temperature and a sparkle flag. Sprites across the game are arrays of
 * these, and copyMe builds a copy with its own color array.
 */
package peli;

public class Atom {
	public float x_coord, y_coord;
	public int material;
	public byte[] color;
	public float xVector, yVector;
	public int temperature;
	public boolean sparkle = false;

	/**
	 * Keeps the given array itself, so atoms built from one array share it and changing one color
	 * changes them all.
	 */
	public Atom(float x, float y, int material, byte[] color) {
		this.x_coord = x;
		this.y_coord = y;
		this.material = material;
		this.color = color;
	}

	/**
	 * Here the color is not a parameter but is derived from temperature.
	 */
	public Atom(float x, float y, int material, float xVector, float yVector, int temperature) {
		this.x_coord = x;
		this.y_coord = y;
		this.material = material;
		this.xVector = xVector;
		this.yVector = yVector;
		this.temperature = temperature;
		setColorToTheTemperature();
	}

	public Atom(float x, float y, int material) {
		this(x, y, material, new byte[] { 127, 127, 127 });
	}

	public Atom copyMe() {
		Atom palautus = new Atom(x_coord, y_coord, material, new byte[] { color[0], color[1], color[2] });
		palautus.xVector = xVector;
		palautus.yVector = yVector;
		palautus.temperature = temperature;
		palautus.sparkle = sparkle;
		return palautus;
	}

	// hot atoms glow white, then yellow and red, and go dark as they cool
	public void setColorToTheTemperature() {
		color = new byte[] { hehku(temperature), hehku(temperature - 500), hehku(temperature - 1000) };
	}

	/**
	 * Each channel is t / 8 clamped to 0..127, the non-negative byte range: at 1200 red is 127,
	 * green 87 and blue 25.
	 */
	private static byte hehku(int t) {
		return (byte) Math.max(0, Math.min(127, t / 8));
	}

	public float getX() {
		return x_coord;
	}

	public float getY() {
		return y_coord;
	}

	public void setX(float x) {
		x_coord = x;
	}

	public void setY(float y) {
		y_coord = y;
	}

	public byte[] getColor() {
		return color;
	}

	public float getXVector() {
		return xVector;
	}

	public float getYVector() {
		return yVector;
	}

	public void setXVector(float f) {
		xVector = f;
	}

	public void setYVector(float f) {
		yVector = f;
	}
}
