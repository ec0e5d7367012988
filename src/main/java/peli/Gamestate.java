/*
 * Keeps a player's lasting progress: a list of achievements, a map of cumulative statistics, and
 * the enemy unlocks tied to them. After a run, updateGlobalStatisticsForPlayer adds the run's
 * counters to the totals and saves. checkForAchievements then compares the summed "compound score"
 * with getRequiredScoreForEnemy thresholds, and makeProperChanges tells the Factory to unlock the
 * matching enemy. Enemy achievements come from the Factory's blueprints, so prepareAchievements
 * only creates them after setFactory.
 */
package peli;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Gamestate implements Serializable{

	private static final long serialVersionUID = 2283288071025319715L;
	private ArrayList<Achievement> achievements = new ArrayList<Achievement>();
	private HashMap<String, Float> globalStatistics;
	private HashMap<String, Float> globalThresholds;
	private HashMap<String, Float> conditions;
	private HashMap<String, Boolean> triggers;
	private HashMap<String, Boolean> medalTriggers = new HashMap<String, Boolean>();
	private ArrayList<String> achievedAchievements;
	Factory t;
	private String nimi;
	private ObjectOutputStream obj_out;
	
	public ArrayList<String> getAchievedAchievements() {
		return achievedAchievements;
	}
	
	/**
	 * t is still null here, so prepareAchievements adds only "Boot up!". Enemy achievements need
	 * another call after setFactory.
	 */
	Gamestate(String nimi){
		this.globalStatistics = new HashMap<String, Float>();
		this.achievedAchievements = new ArrayList<String>();
		prepareAchievements();
		prepareStatistics();
		this.nimi = nimi;
	}
	
	private void prepareStatistics() {
		globalStatistics.put("damagetaken", 0f);
		globalStatistics.put("shotsMade", 0f);
		globalStatistics.put("hitsWithFirstWeapon", 0f);
		globalStatistics.put("hitsWithSecondWeapon", 0f);
		globalStatistics.put("hitsWithMissiles", 0f);
		globalStatistics.put("destroyedEnemies", 0f);
		globalStatistics.put("Play time", 0f);
		globalStatistics.put("compound score", 0f);
	}

	public void setGlobalStatistics(HashMap<String, Float> stats) {
		this.globalStatistics = stats;
	}

	public HashMap<String, Float> getGlobalStatistics() {
		return this.globalStatistics;
	}
	
	public void setAchievements(ArrayList<Achievement> a){
		this.achievements = a;
	}
	
	private boolean achievementExists(String ach){
		for (Achievement a: achievements){
			if(a.nimi.equalsIgnoreCase(ach))return true;
			
		}
		return false;
	}
	/**
	 * Reapplies the unlock effects of achievements already marked achieved, such as a list given
	 * to setAchievements, because save writes no unlock state of the factory.
	 */
	public void checkAllreadyAchievedAchievements(){
		for (Achievement a:achievements){
			if(a.achieved){
				makeProperChanges(a);
			}
		}
	}
	
	/**
	 * newMedals is cleared first so it lists only this call's awards. The caps differ per medal:
	 * powershots once, engine up to 5 times, shot spread up to 10, shields at rising thresholds,
	 * and chains with no cap.
	 */
	public void checkForMedals(Player p){
		p.newMedals.clear();
		if(p.middleshots > 20 && p.howManyMedals("For accuracy: Powershots upgraded") < 1){
			p.AddMedal("For accuracy: Powershots upgraded");
			p.upgradeComponent("Second weapon", "Power", 1000);
		}
		// The threshold grows with the shield medals already earned: with maxShields 100 it is 500
		// damage for the first medal and 1000 for the second.
		if(p.damageTaken > (p.maxShields * 5 * (p.howManyMedals("For resilience: Shields upgraded") + 1))){
			p.AddMedal("For resilience: Shields upgraded");
			p.upgradeComponent("Shields", "MaxShields", 1000);
		}
		if(p.getWorld().firstPassOnly && p.howManyMedals("Quick trigger finger: engine upgraded") < 5){
			p.AddMedal("Quick trigger finger: engine upgraded");
			p.upgradeComponent("Engine", "Engine", 1);
		}
		if(p.noHitsOnLevel && p.howManyMedals("No hits: normal shot spread increased") < 10){
			p.AddMedal("No hits: normal shot spread increased");
			p.upgradeComponent("First weapon", "Quantity", 1);
		}
		if(p.getLargestChainOnLevel() > 5){
			p.AddMedal("Largest chain: " + p.getLargestChainOnLevel() + " missiles");
			p.numberOfWarheads += p.getLargestChainOnLevel();
		}
	}
	
	/**
	 * Returns the names of achievements unlocked in this call and refills achievedAchievements
	 * with their screen texts. Entries already achieved are skipped, and the file is written only
	 * if something changed.
	 */
	public ArrayList<String> checkForAchievements() {
		this.achievedAchievements.clear();
		ArrayList<String> palautus = new ArrayList<String>();
		boolean wasAnythingChanged = false;
		for (Achievement a : achievements){
			if(!a.achieved){
				if(areConditionsMet(a)){
					a.achieved = true;
					this.makeProperChanges(a);
					wasAnythingChanged = true;
					palautus.add(a.nimi);
					this.achievedAchievements.add(a.unlockedScreenText);
				}
			}
		}
		if(wasAnythingChanged) this.save();
		return palautus;
	}

	/**
	 * The name check lets repeated calls skip entries that already exist. The j-th blueprint
	 * passing isEnemyProper becomes "j. Enemy", and its text cites getRequiredScoreForEnemy(j).
	 */
	public void prepareAchievements() {
		if(!achievementExists("Boot up!")) achievements.add(new Achievement("Boot up!", "Start the Game!", "Game Started!", false, false));
		int j = 0;
		if(t != null)
			for(Enemy e : t.enemyBluePrints){
				if(isEnemyProper(e)){
					j++;
					if(!achievementExists(j + ". Enemy")) achievements.add(new Achievement(j + ". Enemy", j + ". Enemy unlocked!", "score " + getRequiredScoreForEnemy(j) + " unlocks " + j + ". Enemy", false, true));
				}
			}
	}
	
	/**
	 * j starts at 1 and is incremented before the test, so the k-th proper enemy checks "(k+1).
	 * Enemy", while "1. Enemy" is always met. "3. Enemy" needs a compound score above 447.
	 */
	private boolean areConditionsMet(Achievement a) {
		if(a.nimi.equalsIgnoreCase("1. Enemy")) return true;
		if(a.nimi.equalsIgnoreCase("Boot up!")) return true;
		int j = 1;
		if(t != null)
			for(Enemy e : t.enemyBluePrints){
				if(isEnemyProper(e)){
					j++;
					if(a.nimi.equalsIgnoreCase(j + ". Enemy")) if(globalStatistics.get("compound score") > getRequiredScoreForEnemy(j))return true;
				}
			}
		else return false;
		return false;
	}
	
	public boolean isEnemyProper(Enemy e) {
		if(e.classOfShip.matches("standard") && !e.stickToParent) return true;
		else return false;
	}
	
	// Sum of 10^(j/2) for j = 3 .. enemy + 2
	public long getRequiredScoreForEnemy(int enemy){
		// Worked values: enemy 1 gives 31, enemy 2 gives 131 and enemy 3 gives 447, since the cast
		// truncates the sum.
		double summa = 0;
		for(int j = 3; j < 3 + enemy; j++){
			summa += Math.pow(10, (j/(float)2));
		}
		return (long) summa;
	}

	/**
	 * Here j is tested before it is incremented, so the first proper enemy matches "1. Enemy". The
	 * matching blueprint is unlocked by its index, and only arcade achievements have an effect.
	 */
	private void makeProperChanges(Achievement a) {
		if(a.arcade){
			int j = 1;
			if(t != null)
				for(Enemy e : t.enemyBluePrints){
					if(isEnemyProper(e)){
						if(a.nimi.equalsIgnoreCase(j + ". Enemy"))
							t.unlockEnemy(t.enemyBluePrints.indexOf(e));
						j++;
					}
				}
			else return;
		}
	}

	/**
	 * Overwrites the file named nimi with a two-element array, achievements then statistics. I/O
	 * errors are only printed.
	 */
	public void save() {
		try {
			FileOutputStream f_out =new FileOutputStream(nimi);
			obj_out = new ObjectOutputStream(f_out);
			Object[] state = new Object[]{achievements, globalStatistics};
			obj_out.writeObject(state);
			obj_out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean checkAchievement(String s){
		for(Achievement a: achievements){
			if(a.nimi.equals(s)){
				return a.achieved;
			}
		}
		return false;
	}

	public ArrayList<Achievement> getAchievements() {
		return this.achievements;
	}

	public void setFactory(Factory t) {
		this.t = t;
		
	}

	public void checkAndUpdateStat(String s, float f) {
		if(this.globalStatistics.containsKey(s)){
			this.globalStatistics.put(s, this.globalStatistics.get(s) + f);
		}else{
			this.globalStatistics.put(s, f);
			System.out.println("Lisättiin " + s);
		}
		
	}

	/**
	 * A run without escape counts a death, plus one under the lastEnemy key. An escape adds the
	 * score instead, and the method always saves.
	 */
	public void updateGlobalStatisticsForPlayer(Player p) {
		checkAndUpdateStat("damagetaken", p.damageTaken);
		checkAndUpdateStat("shotsMade", p.shotsMade);
		checkAndUpdateStat("hitsWithFirstWeapon", p.hitsWithFirstWeapon);
		checkAndUpdateStat("hitsWithSecondWeapon", p.hitsWithSecondWeapon);
		checkAndUpdateStat("hitsWithMissiles", p.hitsWithMissiles);
		checkAndUpdateStat("destroyedEnemies", p.destroyedEnemies);
		checkAndUpdateStat("middleshots", p.middleshots);
		if(!p.escaped){
			checkAndUpdateStat("playerDeaths", 1f);
			if(p.lastEnemy != null)
				checkAndUpdateStat(p.lastEnemy,1f);
		}
		if(p.escaped){
			// The bonuses multiply: a score of 1000 with both options becomes 2200, which is
			// truncated to int before it is added.
			float finalScore = p.getScore();
			if(p.getWorld().oneShotOption){
				finalScore *= 2f;
			}
			if(p.getWorld().inertiaOption){
				finalScore *= 1.1;
			}
			checkAndUpdateStat("compound score", (int)finalScore);
		}
		this.save();
		
	}

	public void printStatistics() {
		for(String s : globalStatistics.keySet()){
			System.out.println(s + "\t : " + globalStatistics.get(s));
		}
		
	}
}
