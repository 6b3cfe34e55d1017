/**
 * 敌人
 */
public class EEnemy {
    /**
     * Filled by setGold with one value per token of the gold text.
     */
    public int id;        //索引ID
    public String name;   //敌人的名称
    public String[] desc; //描述
    public int type;      //敌人的类型
    public int level;     //敌人的等级
    public int[] items;   //敌人身上带的物品
    public int[] rates;   //拾取物品的概率

    public int[] gold;

    //对话
    public String dialog;

    /**
     * Reads the StrUtil.split tokens as alternating item id and rate, and drops the final
     * character of each rate token before parsing. An unpaired last token is ignored because
     * s.length/2 rounds down, so five tokens yield two items.
     */
    public void setItem(String itemStr) {
        String s[] = StrUtil.split(itemStr, "+");
        for (int i = 1; i < s.length; i += 2)
            s[i] = s[i].substring(0, s[i].length() - 1);
        items = new int[s.length/2];
        rates = new int[s.length/2];
        for (int i = 0; i < s.length/2; i++) {
            items[i] = Integer.parseInt(s[i<<1].trim());
            rates[i] = Integer.parseInt(s[(i<<1) + 1].trim());
        }
    }
    /**
     * Every token loses its final character before parsing, so a token with no extra character,
     * such as "5", becomes empty and parseInt throws.
     */
    public void setGold(String itemStr) {
        String s[] = StrUtil.split(itemStr, "+");
        gold = new int[s.length];
        for (int i = 0; i < gold.length; i++) {
            s[i] = s[i].substring(0, s[i].length() - 1).trim();
            gold[i] = Integer.parseInt(s[i].trim());
        }
    }
}
