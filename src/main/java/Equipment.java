/**
 * Parses one line: the part before '=' becomes id, the next two '+' pieces lose their last
 * character and give g and k, and later x*n pieces fill ids and nums; for example, "7=100a+5b+3*2"
 * gives 7, 100, 5, {3}, {2}.
 */
public class Equipment {

	public Equipment(String str) {
		String s[] = StrUtil.split(str, "=");
		id = Integer.parseInt(s[0].trim());
		s = StrUtil.split(s[1], '+');
		for (int i = 0; i < s.length; i++)
			s[i] = s[i].trim();
		g = Integer.parseInt(s[0].substring(0, s[0].length() - 1));
		k = Integer.parseInt(s[1].substring(0, s[1].length() - 1));
		if(s.length == 2){
			ids = null;
			return ;
		}
		ids = new int[s.length - 2];
		nums = new int[s.length - 2];
		for(int i = 0; i < ids.length; i++){
			String parts[] = StrUtil.split(s[i + 2], "*");
			ids[i] = Integer.parseInt(parts[0]);
			nums[i] = Integer.parseInt(parts[1]);
		}
	}
	public int id;
	public int g;
	public int k;
	public int ids[];
	public int nums[];
}
