/*
 * Shared drawing helpers for a game screen: debug overlays for text, frame rate and free memory,
 * centred tip text, splitting a number into decimal digits, circles, attack offset lookups, and a
 * per-instance queue of floating number effects. Callers queue NumEffect objects with AddEffect.
 * Each ShowNumEffect call draws every queued effect for its current frame, advances its counter
 * and drops it when the counter reaches 10, so it is meant to run once per rendered frame. Digit
 * images come from static GameStage fields and are drawn through Soul.draw. m_LastTime and the
 * text tables are static and shared by all instances.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Common
{	
	public Common(GameStage stage)
	{
		// The stage is only stored here; no method in this class reads it.
		m_GameStage = stage;		
		numEffects  = new Vector();
		// DebugFile is static, so constructing any instance resets it for all of them.
		DebugFile = "";
	}
	
	/**
	 * Clears the effect queue and drops the list, so AddEffect and ShowNumEffect must not be
	 * called on this instance afterwards.
	 */
	public 	void Release()
	{
		numEffects.removeAllElements();
		numEffects = null;
	}
	
	/**
	 * Empties the effect queue but keeps the list, so the instance can queue effects again for the
	 * next battle.
	 */
	public 	void ReleaseBattle()
	{
		numEffects.removeAllElements();
	}
	
	public static void DebugFile(Graphics g , String str)
	{
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(255, 0, 0);		
		g.drawString(str, 0, 50, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Tips entries mark line breaks with the two characters "/n", not a newline. Each piece is
	 * drawn centred on the screen, one FONTHEIGHT apart from y = 50, so lines fall at 50, 72, 94
	 * and so on. An index outside Tips throws ArrayIndexOutOfBoundsException.
	 */
	public static void ShowTips(Graphics g , int color_r , int color_g , int color_b , int tipindex)
	{
		String[] tipstring = StrUtil.split(Tips[tipindex], "/n");
		
		for(int i = 0; i < tipstring.length; i++)
		{
			g.setColor(color_r , color_g , color_b);		
			DrawTextCenter(g, EDef.screenWidth / 2, 50 + i * FONTHEIGHT, tipstring[i]);
		}
        
	}
	
	/**
	 * Reads elapsed time since the previous call through the shared static m_LastTime. With a 40
	 * ms gap, step = 1000 / 40 = 25. Integer division gives 0 for any gap over 1000 ms, which
	 * includes the first call while m_LastTime is still 0.
	 */
	public static void FPS(Graphics g)
	{
		long newtime;	
		long step;
		newtime = System.currentTimeMillis();	
		// A zero gap would divide by zero, so the frame is skipped and m_LastTime is left as it
		// was.
		if((newtime - m_LastTime) == 0)
		{
			return;
		}
		step = 1000 / (newtime - m_LastTime);
		m_LastTime = newtime;
		String str = "FPS::" + step;	
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(255, 0, 0);		
		g.drawString(str, 5, 10, Graphics.TOP | Graphics.LEFT);
	}
	
	public static void FreeMem(Graphics g)
	{
		long mem = Runtime.getRuntime().freeMemory();
		// Shown in thousands of bytes; dividing by 1000, not 1024.
		mem /= 1000;
		String str = "MEM::" + mem;
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(255, 0, 0);		
		g.drawString(str, 5, 30, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Returns 1 for zero or negative counts. The int result overflows from count 10 upward, but
	 * ChangetoFrame only asks for powers up to 7.
	 */
	public static int Pow10(int count)
	{
		int result = 1;
		while(count > 0)
		{
			result = result * 10;
			count--;
		}
		
		return result;
	}
	
	/**
	 * Splits a value into decimal digits with the least significant digit first. For 305 the
	 * result is {5, 0, 3}. A value below 1, including 0 and negatives, yields an empty array.
	 */
	public static int[] ChangetoFrame(int value)
	{
		int tran_value = value;
		int num = 0;
		
		// Finds the digit count by testing powers 10^7 down to 10^0. Values of 10^8 or more still
		// count as 8 digits, so the top entry then holds more than one digit, for example 12 for
		// 123456789.
		for(int i = 7; i >= 0; i--)
		{
			if(value >= Pow10(i))
			{
				num = i + 1;
				break;
			}
		}
		
		int[] result = new int[num];
		
		for(int i = num - 1; i >= 0 ; i--)
		{
			int temp = Pow10(i);
			result[i] = tran_value / temp;
			// Index 0 keeps what remains after the last modulo, which is the units digit.
			if(i > 0)
			{
				tran_value = tran_value % temp;
			}
		}
		
		return result;
	}
	
	public static void DrawText(Graphics g, int x , int y, String str , int anchor) 
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(str, x, y, anchor);
	}

	public static void DrawTextCenter(Graphics g, int x, int y, String str)
	{
		DrawText(g, x, y, str, Graphics.TOP | Graphics.HCENTER);
	}
	
	/**
	 * OffsetX and OffsetY are 3 by 3, so head and index must each be 0 to 2 or the lookup throws.
	 */
	public static int NormalAttackOffsetX(int head, int index)
	{
		return OffsetX[head][index];
	}
	
	public static int NormalAttackOffsetY(int head, int index)
	{
		return OffsetY[head][index];
	}
	
	public void AddEffect(NumEffect effect)
	{
		numEffects.addElement(effect);
	}
	
	public void ShowEffect1(Graphics g)
	{
	}
	
	/**
	 * drawArc takes the bounding box, so the centre is moved up and left by r and the side is 2r
	 * (r << 1); the arc spans 0 to 360 degrees.
	 */
	public static void drawCircle(Graphics g, int x, int y, int r)
	{
		g.drawArc(x - r, y - r, r << 1, r << 1, 0, 360);
	}
	
	public static void fillCircel(Graphics g, int x, int y, int r)
	{
		g.fillArc(x - r, y - r, r << 1, r << 1, 0, 360);
	}
	
	/**
	 * Removing an element while iterating is handled by stepping i back, so the next effect is not
	 * skipped.
	 */
	public void ShowNumEffect(Graphics g)
	{
		for(int i = 0; i < numEffects.size(); i++)
		{
			NumEffect numEffect = (NumEffect)numEffects.elementAt(i);
			Image imgb = null;
			Image imgs = null;
			// temp[0] is the units digit, so k = 0 gets the largest x and the digits run right to
			// left. With 3 digits, big-image x offsets are +10, -10, -30 around m_PosX.
			int[] temp = ChangetoFrame(numEffect.m_Content);
			
			// A type matching none of the four constants draws nothing but still advances and
			// expires.
			switch(numEffect.m_Type)
			{
			case ATTACKEFFECT:
				imgb = GameStage.NumEffectBigImg;
				imgs = GameStage.NumEffectSmallImg;	
				
				// Attack numbers run through ten stages. Frames 0 and 1 draw big digits at 255 and
				// 155. Frames 2 to 4 cross-fade from big to small digits while rising. Frame 5
				// holds small digits 20 px up. Frames 6 to 9 keep rising.
				switch(numEffect.m_CountFrame)
				{			
				case 0:			
				case 1:							
				for(int k = 0; k < temp.length; k++)																															
				{																																																										
					// Big digit cells are 20 wide, so each digit steps 20 px. Small cells are 10
					// wide and step 10 px.
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY, 20, 40, 0, 0, imgb, temp[k], 255 - 100 * numEffect.m_CountFrame);						
				}				
				break;
								
				case 2:
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY - 5, 20, 40, 0, 0, imgb, temp[k], 120);
				}
				
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY, 10, 20, 0, 0, imgs, temp[k], 120);
				}	
				
				break;
				
				case 3:
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY - 10, 20, 40, 0, 0, imgb, temp[k], 100);
				}
				
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY, 10, 20, 0, 0, imgs, temp[k], 170);
				}
				
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 5, 10, 20, 0, 0, imgs, temp[k], 170);
				}
				
				break;
				
				case 4:
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY - 10, 20, 40, 0, 0, imgb, temp[k], 70);
				}
				
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 10, 10, 20, 0, 0, imgs, temp[k], 200);
				}
								
				break;
								
				case 5:
				for(int k = 0; k < temp.length; k++)
				{
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 20, 10, 20, 0, 0, imgs, temp[k], 250);
				}
				
				break;
				
				case 6:
				case 7:
				case 8:
				case 9:
				for(int k = 0; k < temp.length; k++)
				{
					// For frames 6 to 9 the y offset is -25, -30, -35, -40 and the last argument
					// falls 255, 205, 155, 105.
					Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 20 - (numEffect.m_CountFrame - 5) * 5, 10, 20, 0, 0, imgs, temp[k], 255 - 50 * (numEffect.m_CountFrame - 6));
				}
				
				break;

				default:		
					break;
				}
			
				break;
				
			case HEALEFFECT:			
			case MANAEFFECT:
			case BUFEFFECT:
				// The three non-attack types share one timeline and differ only in image set. The
				// buff type reuses the attack images.
				if(numEffect.m_Type == HEALEFFECT)
				{
					imgb = GameStage.NumEffectBigImg_B;
					imgs = GameStage.NumEffectSmallImg_B;	
				}
				else if(numEffect.m_Type == BUFEFFECT)
				{
					imgb = GameStage.NumEffectBigImg;
					imgs = GameStage.NumEffectSmallImg;	
				}
				else
				{
					imgb = GameStage.NumEffectBigImg_M;
					imgs = GameStage.NumEffectSmallImg_M;	
				}
				
				// This timeline starts where the attack one reaches frame 2, so these numbers skip
				// the big-only opening.
				switch(numEffect.m_CountFrame)
				{
				case 0:
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY - 5, 20, 40, 0, 0, imgb, temp[k], 120);
					}
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY, 10, 20, 0, 0, imgs, temp[k], 120);
					}	
					break;
					
				case 1:
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY - 10, 20, 40, 0, 0, imgb, temp[k], 100);
					}
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY, 10, 20, 0, 0, imgs, temp[k], 170);
					}				
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 5, 10, 20, 0, 0, imgs, temp[k], 170);
					}
					break;
					
				case 2:
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 10 - 20 - k * 20, numEffect.m_PosY - 10, 20, 40, 0, 0, imgb, temp[k], 70);
					}
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 10, 10, 20, 0, 0, imgs, temp[k], 200);
					}
					break;
					
				case 3:
					for(int k = 0; k < temp.length; k++)
					{
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 20, 10, 20, 0, 0, imgs, temp[k], 250);
					}
					break;
					
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					for(int k = 0; k < temp.length; k++)
					{
						// For frames 4 to 9 the y offset runs -25 to -50 in 5 px steps and the
						// last argument falls from 255 to 5.
						Soul.draw.drawAlphaImageCenter(g, numEffect.m_PosX + temp.length * 5 - 20 - k * 10, numEffect.m_PosY - 20 - (numEffect.m_CountFrame - 3) * 5, 10, 20, 0, 0, imgs, temp[k], 255 - 50 * (numEffect.m_CountFrame - 4));
					}
					break;

				default:		
					break;
				}
				break;
			}
			
			// The counter is advanced after drawing, so frame 0 is drawn once before the effect
			// moves on. Removal only happens when the counter equals 10 exactly.
			numEffect.m_CountFrame++;
			if(numEffect.m_CountFrame == 10)
			{
				numEffects.removeElementAt(i);
				i--;
			}
		}
	}
	
	/**
	 * Values for NumEffect.m_Type, chosen by ShowNumEffect to pick the image set and timeline.
	 */
	public static final int ATTACKEFFECT = 0;
	public static final int HEALEFFECT   = 1;
	public static final int MANAEFFECT   = 2;
	public static final int BUFEFFECT    = 3;
	
	/**
	 * Time in milliseconds of the last frame FPS drew, shared across instances.
	 */
	public static long              m_LastTime = 0;	
	public	GameStage 	m_GameStage;
	
	private Vector numEffects;	
	public	static	String DebugFile;
	
	/**
	 * Line spacing in pixels used by ShowTips.
	 */
	public static final int FONTHEIGHT = 22;
	/**
	 * Each entry is one tip, selected by index in ShowTips and split on the literal "/n" marker.
	 */
	public static final String[] Tips = 
	{
		"游戏中有很多快捷键！/n" 
		+ "1号键可快速存盘/n"
		+ "0号键御剑飞行/n"
		+ "*号#号键调节音量",

		"战斗状态下有很多快捷/n"
		+ "键！从1-6对应轮盘/n"
		+ "相应位置的指令",

		"使用凯玉可以升级武器/n"
		+ "每升一级武器攻击力和/n"
		+ "附加属性都会有/n"
		+ "大幅提高",

		"武器最高能升到4级/n"
		+ "技能仙术也是",

		"使用魂晶石可以升级/n"
		+ "仙术仙术攻击力会随等级/n"
		+ "大幅提升增加,绝技/n"
		+ "也可以升级哟！",

		"请及时升级自己的武器/n"
		+ "和技能,以保持最强悍/n"
		+ "的攻击力",

		"各种隐藏物品,帮助你/n"
		+ "获得迅速及时的补给",

		"收集特殊道具,可在商人/n"
		+ "处兑换☆仙药☆,永久/n"
		+ "提高人物属性/n(完全免费的哟！)/n开始疯狂的收集吧～",

		"地图右上角的数字提示了/n"
		+ "该张地图有多少隐藏宝物/n"
		+ "以及您当前收集的数量/n上百个隐藏道具/n你能找到多少呢",

		"每兑换3次银两可以/n"
		+ "额外获得3000两",

		"找不到所有隐藏物品嘛？/n"
		+ "尝试开启隐藏宝箱提示吧！/n",

		"打怪太烦,破解/n"
		+ "☆御剑飞行☆/n"
		+ "免去怪物的骚扰",

		"破解☆绝对掉落☆/n"
		+ "金钱双倍掉还可获得额外/n"
		+ "升级材料凯玉，魂晶石/n"
		+ "多的用不完",

		"战斗商店的各种道具绝对/n"
		+ "低价,需要时可随时获取",

		"☆天仙玉露☆绝对是打家/n"
		+ "劫舍杀人越货蹂躏Boss/n"
		+ "必备之良药童叟无欺/n"
		+ "我选择我喜欢",

		"多多使用☆麒麟丹☆/n"
		+ "享受秒杀的快感正所谓/n"
		+ "一丹在手天下我有/n"
		+ "快快使用麒麟丹,哼哼哈嘿",

		"擅用☆回魂香☆,可以避免/n"
		+ "全军覆没时再花钱/n"
		+ "原地复活",

		"主角们在21级都能学到所/n"
		+ "有仙法,努力升级吧！！/n"
		+ "所有技能都能升级哟！",

		"建议级别升到6级以上/n"
		+ "再进入☆鬼影秘道☆",

		"建议级别升到16级以上/n"
		+ "再进入☆飘渺峰☆",

		"☆鬼影秘道☆中的/n"
		+ "☆鬼王☆10级以前还是/n"
		+ "别去招惹的好",

		"☆圣教长老-丹东☆非常/n"
		+ "强悍建议级别升到/n20级再去蹂躏他"
	};
	
	/**
	 * Besides "/n", these entries carry %r and %% markers. DrawText passes strings straight to
	 * drawString, so it does not interpret them.
	 */
	public static final String[] Topic = 
	{
		"每个角色有%r4个系列%%/n"
		+ "的武器可供选择:/n"
		+ "初级,普通级,/n"
		+ "高级,传说级;/n"
		+ "所有武器都可以%r升级%%/n"
		+ "需要消耗%r银两和凯玉%%/n"
		+ "每个角色都拥有一把/n"
		+ "'神器',可以在%r飘渺峰%%/n"
		+ "的商人处破解",

		"人物装备分为:/n"
		+ "%r头部%%,%r身体%%,%r手部%%,/n"
		+ "%r鞋%%和%r戒指%%5种;/n"
		+ "前4种为专属装备,/n"
		+ "戒指为通用装备;/n"
		+ "专属装备分为%r普通%%和/n"
		+ "%r高级%%2个级别,在价格/n"
		+ "和属性上有较大差别",

		"所有角色的所有%r仙术%%/n"
		+ "和%r绝技%%都可以升级;/n"
		+ "每种技能可升4级,/n"
		+ "升级需消耗%r魂晶石%%;/n"
		+ "魂晶石获得方式:/n"
		+ "1.右键商店破解;/n"
		+ "2.搜索宝箱;/n"
		+ "3.搜索隐藏物品;/n"
		+ "4.打怪获得",

		"特殊隐藏宝物分为/n"
		+ "%r土,木,水,火,%%/n"
		+ "%r风,雷%%6种,可到/n"
		+ "商人处兑换%r永久提升%%/n"
		+ "%r属性%%的道具/n"
		+ "屏幕右上角提示当前/n"
		+ "场景的宝物数量/n"
		+ "右键破解%r隐藏宝箱%%/n"
		+ "可显示所有隐藏宝物",

		"5"
	};
	
	/**
	 * Rows are picked by head and columns by index through NormalAttackOffsetX and
	 * NormalAttackOffsetY. Both tables must keep the same 3 by 3 shape.
	 */
	public static int[][] OffsetX = {{-24,-11,-14},{-36,-24,-25},{-45,-24,-28}};
	public static int[][] OffsetY = {{-12,-11,-21},{-12,-12,-23},{-5,-6,-14}};
	
	/**
	 * Uses the same "/n" line marker plus %r, %y and %% spans as the topic entries.
	 */
	public static final String credit = 
	"%r问情--魔神重生篇%%/n星河游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y星河出品必属精品%%/n研发组/n项目总监:/n   甲一/n游戏策划:/n   乙二/n人物动画:/n   丙三/n场景设计:/n   乙二/n主程序:/n   丁四/n引擎:/n   戊五/n测试:/n   己六,庚七/n";
	
	/**
	 * Long help text in the same marked-up form: "/n" separates lines and %y ... %% wraps each
	 * section heading.
	 */
	public static final String help = 
	  "%y1.故事介绍:%%/n  黄帝蚩尤大战一千年,/n后世间太平,无极门一个/n弟子洛海目睹亲哥哥/n残杀同门,放出被封印的/n魔神,同时也揭开了他/n神秘的身世;于是洛海/n和师妹林琳一起去寻找/n问题的答案,在路上碰见/n到神秘女子伊水央,就此/n揭开一段纠缠着千年恩/n怨情仇的故事... /n/n%y2.角色移动及交互:%%/n  使用方向键或数字键盘/n2.4.6.8键移动主角.当/n玩家站在其他人物,宝箱,/n存盘点面前时，可按下/n'确定键'或数字键5与身/n前事物进行交互./n/n%y3.对话及菜单:%%/n  当游戏中出现对话框时/n可按下'确定键'(数字键5)/n继续下面的对话,当对话/n中出现选项可通过数字键/n进行选择/n游戏中除事件执行及战斗/n状态外可通过左软键呼出/n菜单栏，右软键呼出商城/n/n%y4.战斗中的操作%%/n  游戏的战斗方式为半即/n时制,战斗开始后行动力槽/n蓄满的角色可以先行动,当/n选择攻击或使用道具后该/n角色行动力槽归零,行动力/n槽增长的快慢和角色'身法'/n值相关,战斗中可执行的操/n作包括(对应数字键盘)/n1.商城;2.物理攻击;/n3.仙法攻击;4.道具/n5.休息;6.绝技/n/n%y5.破解物品%%/n  在很多场景都有NPC商人/n与其对话后出现选项可/n破解或贩卖道具及装备/n确定键按下后会直接发/n生交易，不再提示/n/n%y6.武器升级%%/n  进入菜单栏后选择装备/n子栏目即可进入角色装备/n菜单,通过#号键可切换不/n同的角色,当该角色装备/n了武器后，可按*号键进入/n升级界面,每个角色都有4/n把初始武器,对应4条升级/n路线，每把武器可升级4次/n升级武器需消耗凯玉/n和金钱,除12把基础武器外/n每位主角均有一把神器/n16级可装备须在飘渺峰/n武器店破解/n/n%y7.技能升级%%/n  进入菜单栏后选择法术/n子栏目即可进入角色仙法/n菜单，通过#号键可切换不/n同角色，每个角色都有各/n式各样的招数,蓝色代表/n攻击性招数,绿色代表回复/n红色代表绝技,当选中技能/n不足第四重劲时可通过*号/n键对该招数进行升级,升级/n威力会有显著上升,每个/n招数都可升级4次，升级/n仙法需要消耗魂晶石/n/n%y8.战斗中的Buf及Debuf%%/n  部分敌人攻击附带特殊/n效果,分为'封魔''睡眠'/n'中毒''麻痹'4种状态;/n封魔:无法使用'仙术',/n     持续5个回合.使用/n     '驱魔香'或'万能丹'/n     可解除该状态/n睡眠:无法进行任何操作,/n     持续7个回合.使用/n     '提神香'或'万能丹'/n     可解除该状态,被敌人/n     攻击也可解除该状态;/n中毒:每回合减生命值5%,/n     持续7个回合.使用/n     '解毒草'或'万能丹'/n     可解除该状态./n麻痹:无法进行任何操作,/n     持续3个回合,使用/n     '万能丹'可解除该状态/n%y9.快捷键说明%%/n1键:快速存盘(需破解),/n0键:'御剑'状态切换(需破解)/n*号键:音量降低/n#号键:音量增强/n%y10.宝箱及隐藏物品%%/n  游戏地图中,有丰富的宝箱/n和隐藏物品,需要你去探索./n宝箱中有各种装备和补给药/n品,能给你及时的补给和支/n援;隐藏物品中,除了各种/n药品外,还有特殊的搜集物/n品,可以在商人处兑换各种/n仙药,可以永久提高人物属/n性;画面右上角显示每个场/n景中的隐藏物品数量,帮助/n你寻找藏匿各处的隐藏宝/n物,另外,你可以右键破解/n‘显示所有隐藏宝物'/n,帮助你迅速的找到/n所有的隐藏物品 /n";

}
