import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {

    //GameUI 相关信息
    private GameStage gameStage;
    
    //战斗中我方左上角显示的角色列表
    public Vector m_Hero;
    
    public	Image	UINormalBackImg;	//道具 技能界面的背景
	public	Image	UIFaceImg;
	public	Image	UIFaceGrayImg;
	public  Image   UINumBattleImg; //血量、MP的数字图片
	public  Image   UISlash2Img;
    public	Image	UIDebufImg;
	
	//显示 装备 界面
	public int m_MenuEquiptState;
	
	public int  m_LastEquiptState;	//上一个 menu的状态
	public int m_CountUse;			//人物图片闪 flash计数
	public int m_CountDebuf;		//debuf 绘制计数，到 9 时换图
	public int m_DebufIndex;		//用作显示debuf的图片的index
	
    //战斗过程中左上角的人物小图
    public int m_HeroIndex; //用来做显示左上角人物那一列的动画
    
    public void ShowMenuEquipt( Graphics g )
	{
		//menu装备界面
		switch(m_MenuEquiptState)
		{
			case 0:
			{
				ShowEUp(g);
				ShowEDownNormal(g);				
			}
			break;
			case 1:
			{
				ShowEUp(g);
				ShowEDownChange(g);
			}
			break;
			case 3:		//检测不可装备
			{
				if( m_LastEquiptState == 0 )
				{
					ShowEUp(g);
					ShowEDownNormal(g);	
					this.ShowWarning(g);
				}
				else if( m_LastEquiptState == 1 )
				{
					ShowEUp( g );
					ShowEDownChange( g );
					this.ShowWarning( g );
				}
			}
			break;
		}
	}
	
	private void drawHeroPanels(Graphics g)
    {

		g.setColor(65,81,111);
		int x = (EDef.screenWidth - this.UINormalBackImg.getWidth())/2 + 10 - 2;
		int y = (EDef.screenHeight - this.UINormalBackImg.getHeight())/2 + 20;
		switch (this.m_Hero.size())
		{
			case 1:
				g.fillRect( x, y + 32, 45, 30);
				GameObject hero = (GameObject)this.m_Hero.elementAt(0);
				if( this.m_CountUse != 2 )
				{
					//判断这个人物在没死的情况下显示 
					if( hero.HP_Now > 0 )
                    {
						Soul.draw.drawFrame( g,  x, y + 32, 45, 30, 0, 0, this.UIFaceImg, 0);
                    }
					else
                    {
						Soul.draw.drawFrame( g,  x, y + 32, 45, 30, 0, 0, this.UIFaceGrayImg, 0);
                    }				
					
					if( hero.HeroDebuf.size() != 0 )
                    {
	 	                if( this.m_CountDebuf == 9 )
	 	                {
	 	                	this.m_CountDebuf = 0;
			 	            this.m_DebufIndex++;
			 	            if( this.m_DebufIndex > hero.HeroDebuf.size() -1)
							{
			 	            	this.m_DebufIndex = 0;
							}
	 	                }
						
						Buf temp = (Buf)hero.HeroDebuf.elementAt( this.m_DebufIndex );
						Soul.draw.drawFrame( g,  x, y + 32, 13, 13, 0, 0, this.UIDebufImg, temp.m_Buf-3);
						this.m_CountDebuf++;
                    }
				}

				//显示1号英雄 
				int[] hp = Common.ChangetoFrame( hero.HP_Total ) ;//当前角色的血量
				int[] mp = Common.ChangetoFrame( hero.SP_Total ) ;//当前角色的魔力

				//当前血量，为空时显示 0
				if( hero.m_HPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 32 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);
				}
				else
				{
					for( int m = 0; m < hero.m_HPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 32 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_HPR[m]);
					}
				}
	
				for ( int m = hp.length-1 ; m >= 0; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5*( hp.length - 1 - m) + 2, y + 32 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hp[m]);
				}

				//血量的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 32 + 15 - 4, this.UISlash2Img);

				if( hero.m_SPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 32 + 15 + 10 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);				
				}
				else
				{
					for( int m = 0; m < hero.m_SPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 32 + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_SPR[m]);				
					}
				}
				for ( int m = mp.length-1 ; m >= 0 ; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5 * (  mp.length - 1 - m ) + 2, y + 32 + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, mp[m]);
				}
                
				//mp的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 32 + 10 + 15 - 4, this.UISlash2Img);
				break;
            case 2:
               for( int i = 0 ; i< 2 ; i++ )
               {
                    g.fillRect( x, y + 15 + 40*i, 45, 30);
				    hero = (GameObject)this.m_Hero.elementAt(i);
				    if( i!= this.m_HeroIndex || this.m_CountUse != 2 )
                    {
                        //判断这个人物在没死的情况下显示 
                        if( hero.HP_Now > 0 )
                        {
                            Soul.draw.drawFrame( g,  x, y + 15 + 40 * i, 45, 30, 0, 0, this.UIFaceImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }
                        else
                        {
                            Soul.draw.drawFrame( g,  x, y + 15 + 40 * i, 45, 30, 0, 0, this.UIFaceGrayImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }

					//显示debuf
					if( hero.HeroDebuf.size() != 0 )
                    {
	  	                if( this.m_CountDebuf == 9 )
	  	                    {
	  	                    	this.m_CountDebuf = 0;
				            this.m_DebufIndex++;
				            if( this.m_DebufIndex > hero.HeroDebuf.size() -1)
							{
				            	this.m_DebufIndex = 0;
							}
	  	                }
						
						Buf temp = (Buf)hero.HeroDebuf.elementAt( this.m_DebufIndex );
						Soul.draw.drawFrame( g,  x, y + 15 + 40 * i, 13, 13, 0, 0, this.UIDebufImg, temp.m_Buf-3);
						this.m_CountDebuf++;
                    }

                }

				//显示第 i 个英雄的数值
				hp = Common.ChangetoFrame( hero.HP_Total ) ;//当前角色的血量
				mp = Common.ChangetoFrame( hero.SP_Total ) ;//当前角色的魔力

				//当前血量，为空时显示 0
				if( hero.m_HPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 15 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);
				}
				else
				{
					for( int m = 0; m < hero.m_HPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 15 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_HPR[m]);
					}
				}
	
				for ( int m = hp.length-1 ; m >= 0; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5*( hp.length - 1 - m) + 2, y + 15 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hp[m]);
				}				

				//血量的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 15 + 40 * i + 15 - 4, this.UISlash2Img);

				if( hero.m_SPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 15 + 40 * i + 15 - 4 + 10, 5, 7, 0, 0, this.UINumBattleImg, 0);				
				}
				else
				{
					for( int m = 0; m < hero.m_SPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 15 + 10 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_SPR[m]);				
					}
				}

				for ( int m = mp.length-1 ; m >= 0 ; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 + 8 + 5 * (  mp.length - 1 - m ) + 2, y + 15 + 10 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, mp[m]);
				}
                
				//mp的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 15 + 10 + 40 * i + 15 - 4, this.UISlash2Img);
               }
               break;
           case 3:
               for( int i = 0 ; i< 3 ; i++ )
               {
                    g.fillRect( x, y  + 32 * i, 45, 30);
				    hero = (GameObject)this.m_Hero.elementAt(i);
				    if( i!= this.m_HeroIndex || this.m_CountUse != 2 )
                    {
                        //判断这个人物在没死的情况下显示 
                        if( hero.HP_Now > 0 )
                        {
                            Soul.draw.drawFrame( g,  x, y  + 32 * i, 45, 30, 0, 0, this.UIFaceImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }
                        else
                        {
                            Soul.draw.drawFrame( g,  x, y  + 32 * i, 45, 30, 0, 0, this.UIFaceGrayImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }

					//显示debuf
					if( hero.HeroDebuf.size() != 0 )
                    {
		  	               if( this.m_CountDebuf == 9 )
		  	                {
		  	                	this.m_CountDebuf = 0;
					            this.m_DebufIndex++;
					            if( this.m_DebufIndex > hero.HeroDebuf.size() -1)
								{
					            	this.m_DebufIndex = 0;
								}
		  	                }
                         
						
						Buf temp = (Buf)hero.HeroDebuf.elementAt( this.m_DebufIndex );
						Soul.draw.drawFrame( g,  x, y  + 32 * i, 13, 13, 0, 0, this.UIDebufImg, temp.m_Buf-3);
						this.m_CountDebuf++;
                     }
					} 

				//显示第 i 个英雄的数值
				hp = Common.ChangetoFrame( hero.HP_Total ) ;//当前角色的血量
				mp = Common.ChangetoFrame( hero.SP_Total ) ;//当前角色的魔力

				//当前血量，为空时显示 0
				if( hero.m_HPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 15 + 32 * i - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);
				}
				else
				{
					for( int m = 0; m < hero.m_HPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 32 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_HPR[m]);
					}
				}
	
				for ( int m = hp.length-1 ; m >= 0; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5*( hp.length - 1 - m) + 2, y + 32 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hp[m]);
				}

				//血量的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y  + 32 * i + 15 - 4, this.UISlash2Img);

				if( hero.m_SPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y  + 32 * i + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);				
				}
				else
				{
					for( int m = 0; m < hero.m_SPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y  + 32 * i + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_SPR[m]);				
					}
				}

				for ( int m = mp.length-1 ; m >= 0 ; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 + 8 + 5 * (  mp.length - 1 - m ) + 2, y  + 32 * i + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, mp[m]);
				}
                
				//mp的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 32 * i + 10 + 15 - 4, this.UISlash2Img);
               }
               break;
         }
     }
};
