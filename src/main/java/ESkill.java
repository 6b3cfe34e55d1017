/**
 * Holds one skill's fields as read from a skill script and turns the tagged effect strings into
 * int arrays. Each setter splits its text on '+' and parses every piece. The copy constructor
 * shares the source's strings and arrays rather than copying them.
 */
public class ESkill {

	public static int SINGLE_ATTACK = 0;
	public static int MULTI_ATTACK = 1;
	public static int SINGLE_HEAL = 2;
	public static int MULTI_HEAL = 3;
	public static int SINGLE_BUF = 4;
	public static int MULTI_BUF = 5;

	public int id;
	public int type;
	public String name;
	public String[] desc;
	public int[] ae;
	public int[] hhe;
	public int[] mhe;
	public int[] be;
	public int rank;
	public int mana;

	public ESkill(ESkill copy) {
		this.id = copy.id;
		this.type = copy.type;
		this.name = copy.name;
		this.desc = copy.desc;
		this.ae = copy.ae;
		this.hhe = copy.hhe;
		this.mhe = copy.mhe;
		this.be = copy.be;
		this.rank = copy.rank;
		this.mana = copy.mana;
	}

	public ESkill() {
		super();
	}

	public void setAE(String s) {
		String[] ae = StrUtil.split(s, '+');
		// The first piece carries one trailing character, which is dropped, so "12%+3" gives {12,
		// 3}.
		ae[0] = ae[0].substring(0, ae[0].length() - 1);
		this.ae = new int[ae.length];
		for (int i = 0; i < ae.length; i++) {
			this.ae[i] = Integer.parseInt(ae[i].trim());
		}

	}

	public void setHE(String s) {
		String[] he = StrUtil.split(s, '+');
		int kind = -1;
		if (he[0].startsWith("<h>")) {
			kind = 0;
		}

		if (he[0].startsWith("<m>")) {
			kind = 1;
		}

		if (kind == -1)
			return;
		// At least three pieces are needed. The 3-character tag is cut from the first piece and
		// one trailing character from the second and third, so "<h>5+10%+20%" fills hhe with {5,
		// 10, 20}. An unknown tag leaves both arrays unchanged.
		he[0] = he[0].substring(3, he[0].length()).trim();
		he[1] = he[1].substring(0, he[1].length() - 1).trim();
		he[2] = he[2].substring(0, he[2].length() - 1).trim();

		if (kind == 0)
			this.hhe = new int[he.length];
		if (kind == 1)
			this.mhe = new int[he.length];

		for (int i = 0; i < he.length; i++) {
			if (kind == 0)
				this.hhe[i] = Integer.parseInt(he[i].trim());

			if (kind == 1)
				this.mhe[i] = Integer.parseInt(he[i].trim());
		}

	}

	public void setBE(String s) {
		String[] be = StrUtil.split(s, '+');

		this.be = new int[be.length];
		for (int i = 0; i < be.length; i++) {
			this.be[i] = Integer.parseInt(be[i].trim());
		}

	}

}
