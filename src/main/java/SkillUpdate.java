/**
 * Rank factors of the heroes' skills. A skill starts at rank 1 and can be raised to rank 4; each
 * rank above 1 adds the values below once more.
 */
public class SkillUpdate {
	/** Added to a skill's ae[0] (percent of AP) per rank above 1. */
	public static final int PRESENT = 10;
	/** Percent added to a skill's ae[1] (flat bonus) per rank above 1. */
	public static final int ADDON = 20;
	/** Percent added to a skill's hhe[0] (healing) per rank above 1. */
	public static final int PRESENTHEAL = 20;
	/** Percent added to a skill's mana cost per rank above 1. */
	public static final int COSTSP = 10;
	/** Soul stones to raise a skill from rank r to r + 1, indexed r - 1. */
	public static final int[] COSTSOUL = {100, 200, 300};
}
