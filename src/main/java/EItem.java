/**
 * 物品对象
 */
public class EItem {
    //钱的类型
    public static final int MONEY_RMB = 0;
    public static final int MONEY_GAME = 1;

    //装备类型
    public static final int EETW = 0;
    public static final int EETD = 1;
    public static final int EETJ = 2;
    public static final int EETK = 3;

    //可消耗物品类型
    public static final int OETA = 0;
    public static final int OETH = 1;
    public static final int OETM = 2;
    public static final int OETB = 3;
    public static final int OETC = 4;

    public int id;
    public String name;
    public String[] desc;
    public int type;
    public int use;
    public int price;
    public int moneyType;
    public int level;
    public int bagNum;
    public int eq;

    /**
     * Chosen by setEE from the first token's prefix, while ee holds the numbers after it.
     */
    public int eeType;
    public int[] ee;

    public int oeType;
    public int[] oe;

    /**
     * The first token's prefix picks eeType. With "<k>" the other tokens are parsed as they are.
     * Any other prefix strips the last character from tokens 1 to 8, so it needs at least nine
     * tokens, and a prefix matching none of <w>, <d>, <j> leaves eeType unchanged. ee gets one int
     * per token after the first, so nine tokens give eight values.
     */
    public void setEE(String itemStr) {
        String s[];
        s = StrUtil.split(itemStr, '+');
        if (s[0].startsWith("<k>")) {
            this.eeType = EETK;
        } else {
            if (s[0].startsWith("<w>"))
                this.eeType = EETW;
            if (s[0].startsWith("<d>"))
                this.eeType = EETD;
            if (s[0].startsWith("<j>"))
                this.eeType = EETJ;
            s[1] = s[1].substring(0, s[1].length() - 1).trim();
            s[2] = s[2].substring(0, s[2].length() - 1).trim();
            s[3] = s[3].substring(0, s[3].length() - 1).trim();
            s[4] = s[4].substring(0, s[4].length() - 1).trim();
            s[5] = s[5].substring(0, s[5].length() - 1).trim();
            s[6] = s[6].substring(0, s[6].length() - 1).trim();
            s[7] = s[7].substring(0, s[7].length() - 1).trim();
            s[8] = s[8].substring(0, s[8].length() - 1).trim();
        }
        ee = new int[s.length - 1];
        for (int i = 0; i < ee.length; i++) {
            ee[i] = Integer.parseInt(s[i + 1].trim());
        }
    }

    /**
     * Each prefix test runs on its own, and an unmatched prefix leaves oeType unchanged; it starts
     * as OETA, which is 0. Only "<c>" strips the last character from tokens 1 to 6, so that form
     * needs at least seven tokens. oe has one entry per token after the first.
     */
    public void setOE(String itemStr) {
        String s[];
        s = StrUtil.split(itemStr, '+');
        if (s[0].startsWith("<a>")) {
            this.oeType = OETA;
        }
        if (s[0].startsWith("<h>")) {
            this.oeType = OETH;
        }
        if (s[0].startsWith("<m>")) {
            this.oeType = OETM;
        }
        if (s[0].startsWith("<b>")) {
            this.oeType = OETB;
        }
        if (s[0].startsWith("<c>")) {
            this.oeType = OETC;
            s[1] = s[1].substring(0, s[1].length() - 1).trim();
            s[2] = s[2].substring(0, s[2].length() - 1).trim();
            s[3] = s[3].substring(0, s[3].length() - 1).trim();
            s[4] = s[4].substring(0, s[4].length() - 1).trim();
            s[5] = s[5].substring(0, s[5].length() - 1).trim();
            s[6] = s[6].substring(0, s[6].length() - 1).trim();
        }
        oe = new int[s.length - 1];
        for (int i = 0; i < oe.length; i++) {
            oe[i] = Integer.parseInt(s[i + 1].trim());
        }
    }

    /**
     * The second token is the price, so at least two tokens are needed. A prefix other than <game>
     * or <rmb> keeps the current moneyType, which starts as MONEY_RMB because that constant is 0.
     */
    public void setPrice(String priceStr) {
        String s[] = StrUtil.split(priceStr, '+');
        if (s[0].startsWith("<game>")) {
            moneyType = MONEY_GAME;
        }
        if (s[0].startsWith("<rmb>")) {
            moneyType = MONEY_RMB;
        }
        price = Integer.parseInt(s[1].trim());
    }
}
