package peli;

import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Explosion
{
	
	/**
	 * Explosion lastminers guide:
	 * 
	 * Check out the Explode method. It composes random vectors for Atoms based 
	 * on their position and heats them up accordingly.
	 */
	
	//how fast the parts slow down after the explosion
	float massDampening;
	//starting temperature of the explosion
	int temperature = 3000;
	int massMultiplier;	
	//how far should the parts disperse
	float randomFactorial = 15;
	float staticFactorial = 10;
	int flameMultiplier = 3;	
	int intervalBetweenFlames = 30;
	//time to live in in ms
	int timeToLive = 1000;
	//when the explosion begins
	long hitTime = 0;
	//where the explosion begins
	float hitCoordX = 0;
	float hitCoordY = 0;
	
	int type;
	
	int sampleBufferPos;
	
	public long explosionTime = 0;
	public boolean secondBoom = true;
	public boolean timeIsNow = true;
	public boolean partOfASequence = false;
	
	public void setHitPoint(float x, float y)
	{
		hitCoordX = x;
		hitCoordY = y;
	}
	public int getMassMultiplier() {
		return massMultiplier;		
	}
	public void setMassMultiplier(int massMultiplier) {
		this.massMultiplier = massMultiplier;
	}	
	
	public ArrayList<Atom> Explode(ArrayList<Atom> atoms)
	{
		return null;
	}
	
	Explosion()
	{
		massDampening = 0.95f;
		massMultiplier = 1;		
		randomFactorial = 25.0f;
		staticFactorial = 20.1f;
		flameMultiplier = 1;	
		intervalBetweenFlames = 30;
		timeToLive = 1000;
	}	
	//md = massdampening, mm = massmultiplier, rf = randomfactorial, sf = staticfactorial
	//fm = flame multiplier etc
	Explosion(float md, int temp, int mm, int rf, float sf, int fm, int ibf, int til, int type)
	{
		//Check that values are not too great
		if(md < 0) md = 0;
		// md is clamped to 0..100 so the dampening below stays between 0.9 (md 100) and 0.95 (md
		// 0); md 50 gives 0.9 + 50/2000 = 0.925.
		if(md > 100) md = 100;
		//md will be calculated to a coefficient that will decline from 0.95 to 0.9		
		this.massDampening = (float)0.9+((100-md)/2000); 
		this.temperature = temp;
		this.massMultiplier = mm;		
		this.randomFactorial = rf;
		this.staticFactorial = sf;
		this.flameMultiplier = fm;	
		this.intervalBetweenFlames = ibf;
		this.timeToLive = til;	
		this.type = type;
	}
	
	//makes a copy of this explosion object
	public Explosion copyMe()
	{
		// The copy starts from the default constructor, so hitTime, the hit point, partOfASequence
		// and sampleBufferPos keep their defaults rather than this object's values.
		Explosion ex = new Explosion();
		ex.massDampening = this.massDampening;
		ex.temperature = this.temperature;
		ex.massMultiplier = this.massMultiplier;
		ex.randomFactorial = this.randomFactorial;
		ex.staticFactorial = this.staticFactorial;
		ex.flameMultiplier = this.flameMultiplier;
		ex.intervalBetweenFlames = this.intervalBetweenFlames;
		ex.timeToLive = this.timeToLive;	
		ex.type = this.type;
		ex.explosionTime = this.explosionTime;
		ex.secondBoom = this.secondBoom;
		ex.timeIsNow = this.timeIsNow;
		return ex;
	}

	public float getMassDampening() {
		return massDampening;
	}
	public void setMassDampening(float massDampening) {
		this.massDampening = massDampening;
	}	
	public float getAlpha()
	{
		// Before a hit the explosion is fully opaque. Afterwards alpha falls linearly, e.g. 250 ms
		// into a 1000 ms life gives 0.75, and it goes below zero once timeToLive has passed.
		if(hitTime == 0) return 1;
		else return (timeToLive-(Sys.getTime()-hitTime))/(float)timeToLive;
	}
	public int getTemperature() {
		return temperature;
	}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	
	public void Explode(Atom[] atomlist)
	{
		Random rand = new Random();
		float explosionRadius = 0f;
		for(Atom a:atomlist)
		{
			double etaisyys = Math.sqrt(a.x_coord*a.x_coord+a.y_coord*a.y_coord);
			// The random part is squared, which favours small spreads. With the defaults (sf 20.1,
			// rf 25) the factor lies between 0.402 and 0.902.
			explosionRadius = (float)(staticFactorial+(Math.pow(rand.nextFloat(), 2)
					*randomFactorial))/50;
			//Temperature is affected by explosion.
			a.temperature =  (int)(temperature*(1/etaisyys)/(0.5+explosionRadius));
			//Color is chosen directly based on temperature.
			a.setColorToTheTemperature();
			// Velocity is the atom's own offset times the factor, so atoms fly outward from the
			// entity's origin and farther atoms fly faster.
			a.setXVector(a.x_coord*explosionRadius);
			a.setYVector(a.y_coord*explosionRadius);					
		}
		explosionTime = Sys.getTime();
	}
	
	public void disperseAtoms(Atom[] atomlist)
	{
		for(Atom a : atomlist)
		{
			a.x_coord += a.getXVector();
			a.y_coord += a.getYVector();
			// Speed decays geometrically on each call; at 0.95, twenty calls leave about 0.36 of
			// the starting speed.
			a.setXVector(a.getXVector()*this.getMassDampening());
			a.setYVector(a.getYVector()*this.getMassDampening());
		}
	}
}
