/*
 * Holds the pool of enemy waves and hands out enemies for each level. Waves are sorted by score
 * when the level is built. newLevel resets the wave cursor and totals the scores of the waves
 * unlocked at the current level, and getNextWave then walks the list from that cursor.
 * shouldGetNextWave paces those calls by the time since the last wave, while getLastWave, getBoss
 * and getNextWave set or clear the flags that isBossAround reads.
 */
package peli;

import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.Sys;

public class Level {
	
	/**
	 * Kept in ascending score order by arrangeWavesByScore; getWave, getNextWave and
	 * getEnemiesAmount index into it directly.
	 */
	protected ArrayList<Wave> waves;
	protected int bonusLevelInterval;

	boolean boss = false;
	/**
	 * Cursor into waves for getNextWave; only newLevel resets it to 0.
	 */
	private int waveIndex=0;
	private int currentWaveAmount=0;
	private int currentLevel=0;
	private int currentLevelMaxAmount;
	private long timeSincePreviousWave;
	private boolean finalWave = false;
	/**
	 * Sum of the scores of waves unlocked at currentLevel, passed to every populateEnemies call.
	 */
	private long pointsForAllunlockedWaves = 0;
	
	Level(ArrayList<Wave> ww, int bonusLevel) {
		waves = ww;
		bonusLevelInterval = bonusLevel;
		arrangeWavesByScore();

	}
	
	public void arrangeWavesByScore() {
		for (Wave w : waves) {
			w.updateScore(true);

		}
		boolean onceMore = true;
		// repeatedly moves a wave scoring higher than its successor to the end of the list until none are out of order
		while (onceMore) {
			onceMore = false;
			for (int j = 1; j < waves.size(); j++) {
				if (waves.get(j).getScore() < waves.get(j-1).getScore()) {
					waves.add(waves.get(j-1));
					waves.remove(j-1);
					onceMore = true;
					j--;
				} 
			}
		}
	}
	
	public Wave getWave() {
		return waves.get(0);
	}
	
	public void addWave(Wave w) {
		waves.add(w);
	}
	
	public void newLevel() {
		waveIndex=0;
		boss = false;
		currentLevel++;
		updateScoresForWavesThisLevel();
	}
	
	public boolean isBossAround() {
		if (finalWave || boss) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean finalWaveForLevel() {
		// Also true for an empty list, since size()-1 is then -1.
		if (waveIndex >= waves.size()-1) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getCurrenWaveAmount() {
		return currentWaveAmount;
	}
	
	public ArrayList<Enemy> getLastWave(int level) {
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		for (Wave w:waves) {
			w.populateEnemies(level, 0, pointsForAllunlockedWaves);
			for (Enemy e : w.enemies) {
				if (!e.classOfShip.equalsIgnoreCase("standard")) {
					palautus.add(e);
					finalWave = true;
				}
			}
		}
		// push overlapping top-level special enemies upwards so they don't stack
		for (int j=0;j<palautus.size()-1;j++) {
			Enemy e1 = palautus.get(j);
			for (int k = j;k<palautus.size();k++) {
				Enemy e2 = palautus.get(k);
				if (e1!=e2 && e1.getParent()==null && e2.getParent()==null) {
					// A pair counts as overlapping when e1's top (yy minus yPlus) is at or below
					// e2's bottom; e2 is then lifted by both half-heights plus 5, so yPlus values
					// of 10 and 8 move e2 up 23.
					if (e1.yy-e1.yPlus<=e2.yy+e2.yPlus) {
						e2.yy-= e2.yPlus+e1.yPlus+5;
					}
				}
			}
		}
		return palautus;
	}
	
	public int getNumberOfWavesThisLevel(int level) {
		int amount = 0;
		for (Wave w:waves) {
			if (w.minLevel<=level &&(w.maxLevel>=level ||w.maxLevel==0)) {
				// The amount grows linearly past minLevel, and a maxLevel of 0 means no upper
				// bound; with initialAmount 3, increaseAmount 2 and minLevel 1, level 4 gives
				// 3+2*3=9.
				amount+=(w.initialAmount + w.increaseAmount*(level-w.minLevel));
			}
		}
		return amount;
	}

	public void updateScoresForWavesThisLevel() {
		pointsForAllunlockedWaves = 0;
		for (Wave w : waves) {
			if (w.minLevel<=currentLevel &&(w.maxLevel>=currentLevel ||w.maxLevel==0)) {
				w.updateScore(false);
				pointsForAllunlockedWaves +=w.score;
			}
		}
	}
	
	
	public ArrayList<Enemy> getNextWave(int level, int levelPlus) {
		int amount = 0;
		finalWave = false;
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();

		// Skips waves that yield no standard enemies, so one call may advance waveIndex several
		// steps; amount counts only standard ships.
		while ((waveIndex < waves.size() && amount == 0)) {

			waves.get(waveIndex).populateEnemies(currentLevel,levelPlus, pointsForAllunlockedWaves);
			
			for (Enemy e : waves.get(waveIndex).enemies) {
				if (e.classOfShip.equalsIgnoreCase("standard")) {
					amount++;
				}

			}
			waveIndex++;
		}
		if (amount > 0) {
			currentLevelMaxAmount = amount;
			// Returns the populated wave's own enemies list, not a copy.
			palautus = waves.get(waveIndex-1).enemies;
			timeSincePreviousWave = Sys.getTime();
		}
		return palautus;
	}
	
	public boolean shouldGetNextWave(int enemiesSize) {
		// The delay per enemy falls from 750 at level 0 to 625 at level 1 and toward 500 as
		// currentLevel grows; for example, 4 enemies at level 1 wait 2500 Sys.getTime ticks.
		float timer = (enemiesSize * (1000-((currentLevel/((float)currentLevel+1))*250+250)));
		if (waveIndex >= waves.size()) {
			return false;
		}
		if ((Sys.getTime() - timeSincePreviousWave) > timer) {
			return true;
		}

		return false;
		
	}
	public ArrayList<Enemy> getEnemies(int level) {
		boss = false;
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		int runningTotal = 0;
		
		for (Wave w : waves) {
			// Each wave's populateEnemies receives the total returned by the previous wave, and
			// its result becomes the next input.
			runningTotal=w.populateEnemies(level,runningTotal, pointsForAllunlockedWaves);
					palautus.addAll(w.enemies);
		}
		return palautus;
	}
	
	public ArrayList<Enemy> getBoss(int level) {
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		boss = true;
		return palautus;
	}
	
	public Wave getWaveByType(int type) {
		for (Wave w : waves) {
			if (w.type == type) {
				return w;
			}
		}
		return null;
	}

	public ArrayList<Enemy> getSpecial(int i) {
		return getEnemiesAmount(10);
	}

	public ArrayList<Enemy> getEnemiesAmount(int totalAmountOfEnemies) {
		ArrayList<Enemy> palautus = new ArrayList<Enemy>(); 
			// Index 2 is fixed, so a list with fewer than three waves throws
			// IndexOutOfBoundsException.
			palautus.addAll(waves.get(2).getEnemies(totalAmountOfEnemies,0));
		
		return palautus;
	}
}
