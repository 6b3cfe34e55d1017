import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	public int m_SelectIndex;
	public EPoint m_PosBattleInfo;
	public EPoint m_PosYouwinForm;
	public EPoint m_PosDialog;
	public Image UINumMenuImg;
	public Image UIFaceHeroImg[];
	public Image UIExpressionHero[];
	public Image UIFaceNPC[];
	public Image UIExpressionNPC[];
	public Image UIBattleFormImg;
	public Image UIBattleInfoImg;
	public Image UILevelUPImg;
	public Image UIArrowLRImg;
	public Image UIGetItemImg;
	public Image UIGetInfoImg;
	public Image UIExpImg;
	public Image UIGoldImg;
	public Image UIDialogImg;
	public Image UINameImg;
	public Image UIItemImg;
	public Image UIAndImg;
	public Image UIGetInfo2Img;
	public Image UISoulImg;
	public Image UIUpgradeImg;
	public Image UIDialogName;
	public Image UINameNPC;
	public Image UINameOther;
	private GameStage gameStage;
	public int m_ShakeArrow;

	
	public void ShowSelectInfo(Graphics g)
	{
		Soul.draw.drawTL(g,-3,m_PosBattleInfo.y,UIBattleInfoImg);
		String Temp = "";
		if(m_SelectIndex == 4)
		{
			Temp += "神技: ";
			for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject Hero = (GameObject)gameStage.m_Hero.m_Heros.elementAt(i);
				if(Hero.m_InCommand && Hero.m_Skill != null)
				{
					Temp += Hero.m_Skill.name;
				}
			}
			
		}
		else
		switch(gameStage.m_Hero.m_SkillEffect)
		{
		case 0:
			Temp += "目标：";
			EnemyUnit eu = (EnemyUnit)gameStage.m_EnemyMgr.m_Enemy.elementAt(gameStage.m_Hero.m_ChooseIndex);
			Temp += eu.m_Enemy.name;
			break;
		case 1:
			Temp += "目标：敌方全员";
			break;
		case 2: 
			Temp += "目标：";
			for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject Hero = (GameObject)gameStage.m_Hero.m_Heros.elementAt(i);
				if(Hero.m_InGroup == true)
				if(Hero.m_BattlePos == gameStage.m_Hero.m_ChooseIndex)
					Temp += gameStage.m_GameData.HeroName[Hero.m_HeroID - 1];
			}
			break;
		case 3:
			Temp += "目标：我方全员";
			break;
		case 4:
			Temp += "目标：";
			for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject Hero = (GameObject)gameStage.m_Hero.m_Heros.elementAt(i);
				if(Hero.m_InGroup == true)
				if(Hero.m_BattlePos == gameStage.m_Hero.m_ChooseIndex)
					Temp += gameStage.m_GameData.HeroName[Hero.m_HeroID - 1];
			}
			break;
		case 5:	
			Temp += "目标：我方全员";
			break;
		}
		g.setColor(255, 255, 255);
		Common.DrawTextCenter(g,EDef.screenWidth/2,m_PosBattleInfo.y+4,Temp);
	}
	public void ShowFrame(Graphics g)
	{
		switch(gameStage.m_Hero.m_State)
		{
			case 2:
			case 5:
			case 10:
				ShowPlayerNormal(g);
				break;
			case 3:
			case 12:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				break;
			case 6:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				ShowSelectInfo(g);
				break;
			case 7:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				if(gameStage.m_Hero.m_StateMagic == 1)
				{
					ShowSelectInfo(g);
				}
				break;
			case 8:
			case 13:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				if(gameStage.m_Hero.m_StateItem == 1)
				{
					ShowSelectInfo(g);
				}
				break;
				
		}
	}
	// Frame sizes of the hero expression strips, indexed by hero
	private int faceWidths[];
	private int faceHeights[];
	// Offsets of the NPC expression image over its face
	private int npcExprOffsetX[];
	private int npcExprOffsetY[];
	public void ShowString(Graphics g,int Temp)
	{
		switch(Temp)
		{
		case 0:
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			break;
		case 1:
			g.setColor(255,3,10);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
			break;
		}
	}
	public void ShowDialog(Graphics g, int mode, int number )
	{
		if( mode == 0)
			m_PosDialog.setPoint(0,0);
		else
			m_PosDialog.setPoint(0,EDef.screenHeight-UIDialogImg.getHeight());
		Soul.draw.drawTL(g,m_PosDialog.x,m_PosDialog.y,UIDialogImg);
		
		int flagIndex = -1;
		int fW = 0;
		int fH = 0;
		switch( mode ) 
		{
		case 48:
			flagIndex = 2;
			break;
		case 41:
			flagIndex = 4;
			break;
		case 36:
			flagIndex = 0;
			break;
		case 39:
			flagIndex = 1;
			fW = 35;
			fH = 45;
			break;
		case 40:
			flagIndex = 3;
			fW = 22;
			fH = 24;
			break;
		}
		switch( mode )
		{
		case 36:
		case 39:
		case 40:
		case 41:
		case 48:
			Soul.draw.drawTL(g,0,EDef.screenHeight-UIDialogImg.getHeight()-UIFaceNPC[flagIndex].getHeight(),UIFaceNPC[flagIndex]);
			if( number != -1)
			{
			if( mode == 41 || mode == 48)
				Soul.draw.drawTL(g, 0+npcExprOffsetX[flagIndex-1], EDef.screenHeight-UIDialogImg.getHeight()-UIFaceNPC[flagIndex].getHeight()+npcExprOffsetY[flagIndex-1], UIExpressionNPC[flagIndex-1]);
			else if( mode == 39 || mode == 40 )
				Soul.draw.drawFrame(g, 0+npcExprOffsetX[flagIndex-1], EDef.screenHeight-UIDialogImg.getHeight()-UIFaceNPC[flagIndex].getHeight()+npcExprOffsetY[flagIndex-1], fW, fH, 0, 0, UIExpressionNPC[flagIndex-1], number);
			}
			Soul.draw.drawTL(g,EDef.screenWidth-UIDialogName.getWidth(),EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+3,UIDialogName);
			Soul.draw.drawFrame(g,EDef.screenWidth-UIDialogName.getWidth()+20,EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+5, 40, 14, 0, 0, UINameNPC, flagIndex);
			break;
		case 1:
		case 2:
		case 3:
			Soul.draw.drawTL(g,0,EDef.screenHeight-UIDialogImg.getHeight()-UIFaceHeroImg[mode-1].getHeight(),UIFaceHeroImg[mode-1]);
			Soul.draw.drawFrame(g, 0+gameStage.m_GameData.m_PosFace[mode-1].x, EDef.screenHeight-UIDialogImg.getHeight()-UIFaceHeroImg[mode-1].getHeight()+gameStage.m_GameData.m_PosFace[mode-1].y, faceWidths[mode-1], faceHeights[mode-1], 0, 0, UIExpressionHero[mode-1], number);
			Soul.draw.drawTL(g,EDef.screenWidth-UIDialogName.getWidth(),EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+3,UIDialogName);
			Soul.draw.drawFrame(g,EDef.screenWidth-UIDialogName.getWidth()+20,EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+5, 40, 14, 0, 0, UINameImg,mode-1);
			break;
		default:
			if(gameStage.m_NPC.m_NPC.size() != 0)
			if(!Soul.m_Dialog.m_InAnim)
			{
				// Pick the name frame for the NPC being talked to
				NPCUnit pNPC = (NPCUnit)gameStage.m_NPC.m_NPC.elementAt(gameStage.m_NPC.m_InDialog);
				switch(pNPC.m_ID)
				{
				case 59:
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 18)
						flagIndex = 23;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 7)
						flagIndex = 22;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 4)
						flagIndex = 21;
						break;
					
				case 60:
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 18)
						flagIndex = 26;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 7)
						flagIndex = 25;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 4)
						flagIndex = 24;
						break;
				
				case 65:
					flagIndex = 18;
					break;
					
				case 50:
						flagIndex = 11;
					break;
					
				case 44:
					flagIndex = 20;
					break;
					
				case 30:
					if(gameStage.m_WhoYouTalkingTo.compareTo("师弟灰0") == 0 && Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 1)
					{
						flagIndex = 0;
					}
					else if(gameStage.m_WhoYouTalkingTo.compareTo("师弟灰0") == 0 && Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 14)
					{
						flagIndex = 3;
					}
					break;
				case 66:
					flagIndex = 19;
					break;
				case 31:
					if( Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 5 )
						flagIndex = 1;
					else 
					if( Soul.m_ScenceNum == 2 && gameStage.m_Scence.m_MapID == 1)
						flagIndex = 2;
					else
						flagIndex = 4;
					break;
					
				case 32:
					flagIndex = 4;
					break;
					
				case 51:
					flagIndex = 15;
					break;
				case 42:
					flagIndex = 16;
					break;
					
				case 52:
					flagIndex = 13;
					break;
					
				case 49:
					
					flagIndex = 12;
					break;
					
				case 43:
					flagIndex = 14;	
					break;
					
				case 33:
					
					if(Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 3)
						flagIndex = 5;
					else
					if(Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 13)
					{
						if( Soul.m_GameScence >=4 )
						{
							if( Soul.m_Dialog.GetNextId() >= 20 )
								flagIndex = 17;
							else
								flagIndex = 8;
						}
						else
							flagIndex = 8;
					}
					break;
					
					
				case 34:
					flagIndex = 7;
					break;
					
				case 35:
					flagIndex = 6;
					break;
					
				case 37:
					flagIndex = 9;
					break;
					
				case 38:
					
					flagIndex = 10;
					break;
					
				default:
					
					break;	
				}
					
					
				if(flagIndex != -1)
				{
					Soul.draw.drawTL(g,
							EDef.screenWidth-UIDialogName.getWidth(),
							EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+3,
							UIDialogName);
					Soul.draw.drawFrame(g,
							EDef.screenWidth-UIDialogName.getWidth()+20,
							EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+5, 40, 14, 0, 0,UINameOther,flagIndex);
				}
			}
			break;
		}
	}
	
	public void ShowYouwin(Graphics g)
	{

		Soul.draw.drawTL(g,	m_PosYouwinForm.x,	m_PosYouwinForm.y+20, UIBattleFormImg);
		
		for(int i = 0;i<3;i++)
		{
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+8,		m_PosYouwinForm.y+16+21+i*18,					7, 7,0,0,	UIGetItemImg,i);
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+19,		m_PosYouwinForm.y+16+19+i*18,					54,11,0,0,	UIGetInfoImg,i);
			
		}
		
		int Temp[] = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_Exp);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	
					m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+22,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		Soul.draw.drawTL(g,			m_PosYouwinForm.x+142+7,	m_PosYouwinForm.y+16+22,					UIExpImg);
		Temp = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_GoldDrop);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+35,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		Soul.draw.drawTL(g,			m_PosYouwinForm.x+142+10,	m_PosYouwinForm.y+16+35,					UIGoldImg);
		
		
		g.setColor(50,73,100);
		g.drawLine(m_PosYouwinForm.x+83,	m_PosYouwinForm.y+82,	m_PosYouwinForm.x+162,	m_PosYouwinForm.y+82);
		g.setColor(176,176,176);
		g.drawLine(m_PosYouwinForm.x+83,	m_PosYouwinForm.y+83,	m_PosYouwinForm.x+162,	m_PosYouwinForm.y+83);
		g.setColor(255,255,255);
		
		for(int i =0;i<gameStage.m_EnemyMgr.m_ItemDrop.size();i++)
		{
			ItemUnit pIU = (ItemUnit)gameStage.m_EnemyMgr.m_ItemDrop.elementAt(i);
			Temp = Common.ChangetoFrame(pIU.m_Count);
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+8+80*(i%2)	,	m_PosYouwinForm.y+87+17*(i/2),				56, 14,0,0,	UIItemImg,pIU.m_Item.id);//ItemType
			Soul.draw.drawTL(g,		m_PosYouwinForm.x+8+56+80*(i%2)	,	m_PosYouwinForm.y+87+4+17*(i/2),			UIAndImg);
			for(int i1=Temp.length-1;i1>=0;i1--)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+8+66+7*(Temp.length-1-i1)+80*(i%2),	m_PosYouwinForm.y+87+3+17*(i/2),	7, 10,0,0,		UINumMenuImg,Temp[i1]);//Count
		}
		
		for(int i = 0;i<2;i++)
		{
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+8,		m_PosYouwinForm.y+16+105+i*18,					7, 7,0,0,	UIGetItemImg,i);
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+19,		m_PosYouwinForm.y+16+105+i*18,					66,11,0,0,	UIGetInfo2Img,i);
			
		}
		Temp = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_SoulDrop);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+105,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		if( Temp.length == 0 )
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7,m_PosYouwinForm.y+16+105,				7, 10,0,0,	UINumMenuImg,0);
		Temp = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_UpDrop);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+105+18,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		if( Temp.length == 0 )
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7,m_PosYouwinForm.y+16+105+18,				7, 10,0,0,	UINumMenuImg,0);
		Soul.draw.drawTL(g,		m_PosYouwinForm.x+149,		m_PosYouwinForm.y+16+105+2,				UISoulImg);
		Soul.draw.drawTL(g,		m_PosYouwinForm.x+149,		m_PosYouwinForm.y+16+105+2+18,				UIUpgradeImg);
	}
	
	public void ShowLevelUp(Graphics g)
	{
		Soul.draw.drawTL(g,	m_PosYouwinForm.x  , m_PosYouwinForm.y +0, UIBattleFormImg);
		int Value[] = {gameStage.m_Hero.m_RightNow.Strengh,
						gameStage.m_Hero.m_RightNow.Stamina,
						gameStage.m_Hero.m_RightNow.Intellect,
						gameStage.m_Hero.m_RightNow.Agility,
						};
		int NowValue[] = 	{gameStage.m_Hero.m_RightNow.Add_Str,
							gameStage.m_Hero.m_RightNow.Add_Sta,
							gameStage.m_Hero.m_RightNow.Add_Inte,
							gameStage.m_Hero.m_RightNow.Add_Agi,
							};
		g.setColor(255,255,255);
		for(int i =0;i<4;i++)
		{
			Soul.draw.drawFrame(			g, m_PosYouwinForm.x+20,     	m_PosYouwinForm.y+14+24*i+0,     		15,15,0,0,UILevelUPImg,i);
			Common.DrawText(g,m_PosYouwinForm.x+20+15,    m_PosYouwinForm.y+14-2+24*i + 0, gameStage.m_GameData.Levelup[i] + (Value[i]-NowValue[i]),20);
			Soul.draw.drawCenterFrame(	g,m_PosYouwinForm.x+130-m_ShakeArrow,	m_PosYouwinForm.y+14+8+24*i+0,7,11,0,0,UIArrowLRImg,1);
			//箭头
			Soul.draw.drawCenterFrame(	g,m_PosYouwinForm.x+130,	m_PosYouwinForm.y+14+8+24*i+0,7,11,0,0,UIArrowLRImg,1);
			//箭头
			Common.DrawText(g,m_PosYouwinForm.x+140,    m_PosYouwinForm.y+14-2+24*i + 0,""+ Value[i],20);
		}

		
		
		g.setColor(50,73,100);
		g.drawLine(m_PosYouwinForm.x+5,	m_PosYouwinForm.y+105+8,	m_PosYouwinForm.x+110,	m_PosYouwinForm.y+105+8);//技能
		g.setColor(176,176,176);
		g.drawLine(m_PosYouwinForm.x+5,	m_PosYouwinForm.y+105+9,	m_PosYouwinForm.x+110,	m_PosYouwinForm.y+105+9);
		g.setColor(240,253,37);
		
		if(gameStage.m_Hero.m_RightNow.Add_Skill != null)
			Common.DrawText(g,m_PosYouwinForm.x+20,	m_PosYouwinForm.y+105+11,"技：  "+gameStage.m_Hero.m_RightNow.Add_Skill,20);	

	}
}
