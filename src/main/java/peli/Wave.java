/*
 * Describes one enemy formation as parallel arrays that give each member's enemy type, offset,
 * parent and brain, and asks the Model for enemy copies built from them. populateEnemies fills the
 * shared enemies list with repeated copies of the formation and then links members to their
 * parents, while getEnemies returns a separate list and leaves that field alone. The number of
 * repetitions scales with score, so updateScore has to run first; while score is still zero,
 * populateEnemies creates no enemies.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Wave {
	protected ArrayList<Enemy> enemies;
	protected ArrayList<Enemy> enemyReps;

	protected ArrayList<String> enemyNames;
	protected int level;
	protected Model world;
	protected int type;
	int xborder, yborder;
	protected Random r;
	protected int timeBetween;
	/**
	 * Enemy type id of each formation member; index f also selects brains[f] and enemyParents[f],
	 * but member f's offset is at xDif[f-1] and yDif[f-1] because member 0 is the anchor.
	 */
	protected int[] enemys;
	protected int[] xDif ;
	protected int[] yDif ;
	protected int[] enemyParents;
	protected int[] brains;
	protected int minLevel, maxLevel, initialAmount, skipLevelsDivisable;
	protected float increaseAmount;
	protected long score;
	
	public long getScore() {
		return score;
	}

	protected boolean compoundEnemy =false;
	boolean locked = false;
	long pointsToUnlock =-1;
	
	Wave(int[] enemys, int[] xDifferences, int[] yDifferences, int[] parents, int[] brains, int minLevel, int maxLevel, int initialAmount, float increaseAmount, int skipLevelsDivisable, Model w, int type) {
		enemies = new  ArrayList<Enemy>();
		this.enemys = enemys;
		 
		score = 0l;
		this.type = type;  
		this.brains = brains;
		xDif = xDifferences;	 
		yDif =  yDifferences;
		enemyParents = parents;
		
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.initialAmount = initialAmount;
		this.increaseAmount = increaseAmount;
		this.skipLevelsDivisable = skipLevelsDivisable; 
		
		world = w;
		xborder = world.getXsize();
		yborder = world.getYsize();
		
		r = new Random();
		 
	}
	 
	/**
	 * Only the product is truncated; with initialAmount 5, increaseAmount 1.5 and level 3 the
	 * result is 5 + 4 = 9.
	 */
	public int getEnemyAmount(int level) {
		return initialAmount + (int) (increaseAmount * level);
	}
 
	public boolean hasEnemyType(int type) {
		for(int j : enemys){
			
			if(j == type) {				
				return true;
			}
		 
		}
		return false;
	 
	}
	
	/**
	 * String.matches compares against the whole string as a regex, so only the exact names select
	 * a pattern and any other name gets the single wait order.
	 */
	public Brain getBrain(String type) {
		Brain aivo = new Brain();
		if(type.matches("powerpoint")) {
			aivo.addOrder(new Idea("Move to first place", new float[] {0,xborder/2}));
			aivo.addOrder(new Idea("Random", null));
			aivo.addOrder(new Idea("Move", new float[] {50,10}));
			aivo.addOrder(new Idea("Random", null));
			aivo.addOrder(new Idea("Move", new float[] {50,-10}));
			aivo.addOrder(new Idea("Random", null));
			aivo.addOrder(new Idea("Move", new float[] {-50,10}));
			aivo.addOrder(new Idea("Random", null));
			aivo.addOrder(new Idea("Move", new float[] {-50,-10}));
			aivo.addOrder(new Idea("Random", null));
			 
		}
		else if(type.matches("laser")) {
			aivo.addOrder(new Idea("Wait", 1000));
			aivo.addOrder(new Idea("Shoot laser", 1000));
		}
		else {
			aivo.addOrder(new Idea("Wait", 1000));
		}
		return aivo;
		
	}
	
	/**
	 * Cycles through the available members until t enemies exist, starting a new random anchor
	 * each pass; t of zero or less returns an empty list.
	 */
	public ArrayList<Enemy> getEnemies(int t, int time) {
		
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		if(t>0) {
			
		
		while(palautus.size() < t) {
			// Gives x values from 20 up to xborder - 21.
			int xpaikka = r.nextInt(xborder-(10+30)) + 20;
			int ypaikka = -250;	
			for(int f = 0; f<enemys.length; f++) {
				
				if(world.isEnemyAvailable(enemys[f])) {
					if(f > 0) {
						// Offsets add up across the pass here, so each member is placed relative
						// to the previous member, not to the anchor.
						xpaikka += xDif[f-1];
						ypaikka += yDif[f-1];
						
					}
					// The spawn delay grows with both the list size and the incremented time, so
					// later enemies appear progressively later.
					Enemy e = world.getCopyOfEnemy(enemys[f], xpaikka, ypaikka ,palautus.size()*time*50, false, brains[f]);
					time++;
					palautus.add(e);
					if(palautus.size()==t) { 
						break;
					}
				}
			}
			
			// A full pass in which no member type is available adds nothing, so the loop would
			// otherwise never end.
			if(palautus.size()==0) {
				break;
			}
		}
		return palautus;
		}
		return palautus;
	}
	
	/**
	 * A type listed twice in the formation adds its points twice.
	 */
	public void updateScore(boolean alsoUnlockedOnes) {
		score=0;
		for(int i : enemys) {
			if(world.isEnemyAvailable(i) || alsoUnlockedOnes) {
				score += world.getTehdas().getPointForEnemy(i);
			}
		}
	}

	public int populateEnemies(int level, int timeDifference, long pointsForAllunlockedWaves) {
		 int timer =0;
		for(int t : enemys) {
			// One unavailable member aborts the call before enemies is cleared, so the previous
			// contents remain.
			if(world.isEnemyAvailable(t) == false) {
				return 0;
			}
		}
		this.level = level;
		enemies.clear(); 
		int timerAdd = 0;
		// A maxLevel of 0 removes the upper level limit.
		if(level >= minLevel && (level <= maxLevel || maxLevel == 0)) {
			float scoreFactorial = (float) score/pointsForAllunlockedWaves;
			
			// With level 0, score 50 and pointsForAllunlockedWaves 100 this gives 5, and because
			// the loop compares against a float, a value of 4.2 still runs five repetitions.
			float numberOfWaves = (float) (10*Math.pow(1.15,level) * scoreFactorial); 
			
			for(int j =0; j< numberOfWaves ; j++) {
				int xpaikka = r.nextInt(xborder / 10)*8  + 20;
				int ypaikka = -300;	
				// The delay offset grows with each repetition, by 100 per member.
				timerAdd += enemys.length*100;
				for(int f = 0; f<enemys.length; f++) {
					Enemy e;
					if(f > 0) { 
						// A child placed exactly on the anchor's position gets a further 200 of
						// delay.
						if(xDif[f-1] == 0 && yDif[f-1] == 0 && enemyParents[f] != 0) {
							timerAdd +=200;
						}
							timer =  300*j + timeDifference+timerAdd;
							e = world.getCopyOfEnemy(enemys[f], xpaikka+xDif[f-1], ypaikka+yDif[f-1], timer, false, brains[f]);
					}
					else {
						timer = 300*j + timeDifference+timerAdd;
						e = world.getCopyOfEnemy(enemys[f], xpaikka, ypaikka, timer, false, brains[f]);
					}
					if(e == null) {
						System.out.println("We are probably missing an enemy from the enemy list.");
					}
					else {
						enemies.add(e);
					}
				
				}
			}
			
			//Pseudobehaviour fixer
			int j=0;
			int kierros = 0;
			for(Enemy e : enemies) { 
				if(enemyParents[j] > 0) {
					
					// enemyParents holds 1-based positions within one repetition, so a parent of 1
					// in repetition kierros 2 of a three-member formation is index 6; this lines
					// up only when every member of every repetition was added.
					e.setParent(enemies.get(enemyParents[j] + kierros*enemyParents.length-1), true);
				}
				else { 
					if(e.stickToParent) {
						
						e.stickToParent = false;
					}
				}  
				j++;
				if(j == enemyParents.length) {
					j = 0;
					kierros ++;
				}
			}
		 
		}
		// Returns the delay of the last enemy created, or 0 when the level is outside the range.
		return timer;
	}
 
}
