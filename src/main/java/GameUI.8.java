import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI
{

    public int m_BuyWeaponState;



    public int m_index;//this the index of current order to choose

 public Image UIFaceSmallImg;
    public Image UINumBattleImg;

    public Image UINumMenuImg;
      public Image UITip5Img;
    public Image UISkillBarImg;
   public Image UIGoldImg;

    public Image UINormalBackImg;
    
    public Image UIPhotoBackImg;

  public Image UIItemImg;
    public Image UIWeaponHeroImg;
    public Image UIWeaponFemaleImg;
    public Image UIWeaponSisterImg;


    public Image UIInfo2Img;
    public Image UIProFormImg;
    public Image UIProImg;
    public Image UITypeImg;
    public Image UIMark2Img;
    public Image UILvImg;
    public Image UIWrongImg;
    public Image UIBuyWhoImg;
    public Image UIBuyWho1Img;
    
    
    
    //frame of the mark drawn beside each required item
    public int[] m_UpgradeMark;
    
    private GameStage gameStage;
    public int m_CountLine;
        public int m_ShakeArrow;
    public int m_ShakeTips;
    
        public Vector m_Hero;
        public EItem m_ItemPre;//item for preview
   public void ShowChangeUp(Graphics g)
    {
        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8-5;
        int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6+13;

        Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 75, y);//down form

        //备件
        int i3 = 0;
        int j3 = 0;
        if (gameStage.m_Change.size() < 4)//the list only have four row
        {
            j3 = gameStage.m_Change.size();
        } else
        {
            j3 = 4;
        }
     
        int k3 = gameStage.m_Change.size();


        for (int i2 = 0; i2 < j3; i2++)
        {
            int p=0;
            if(m_index<4)
            {
                p=((Equipment) gameStage.m_Change.elementAt(i2)).id;
            }
else
{
    p=((Equipment) gameStage.m_Change.elementAt(i2 + m_index-3)).id;
}
          
            Soul.draw.drawCenter(g,x + 11 + 28, (y + 15) + i2 * 20, UISkillBarImg);
            Soul.draw.drawFrame(g, x + 14, (y + 5)+ i2 * 20, 56, 14, 0, 0, UIItemImg, p);
          }

      
    int p=m_index;
    if(p>3)
    {
        p=3;
    }
       Soul.draw.drawTL(g,(x + m_ShakeArrow), (y+10) + p* 20,UIMark2Img);
       if (m_ItemPre != null) {
            g.setColor(5, 159, 248);//spec color for forground





            for (int i2 = 0; i2 < ((Equipment) gameStage.m_Change.elementAt(this.m_index)).ids.length; i2++) {
                EItem item = null;
                for (int i4 = 0; i4 < gameStage.m_Items.size(); i4++) {
                    EItem item1 = (EItem) gameStage.m_Items.elementAt(i4);
                    if (item1.id == ((Equipment) gameStage.m_Change.elementAt(this.m_index)).ids[i2]) {
                        item = item1;
                        break;
                    }
                }

                g.setColor(254, 162, 1);

                Common.DrawText(g, (x + 75), (y + 3)+ i2 * 21, item.name + " X "
                        + ((Equipment) gameStage.m_Change.elementAt(this.m_index)).nums[i2], 20);
          
          
               
               Soul.draw.drawFrame(g,   ((x + UIProFormImg.getWidth())-12)+77+12, (y + 3)+ i2 * 21,12,14,0,0,UIWrongImg,m_UpgradeMark[i2]);






            }
        }
    }
//add the commodity for shop
    public void ShowBuyWUp(Graphics g) {
        //up image
        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
        int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6 + 13;



        // 当前金钱
        Soul.draw.drawFrame(g, x , y - 14, 29,13,0,0, UIInfo2Img, 0);

        Soul.draw.drawTL(g, x + 90, y - 12, UIGoldImg);

        int[] gold = Common.ChangetoFrame(gameStage.m_Hero.m_Gold);
        if (gold.length == 0) {
          Soul.draw.drawFrame(g, (x + 90 - 5 - 5), (y - 12), 7, 10, 0, 0, UINumMenuImg, 0);
        } else {
            {
                for (int i2 = 0; i2 < gold.length; i2++) {
                  Soul.draw.drawFrame(g, (x + 90 - 5 - 5 - i2 * 7),  (y - 12), 7, 10, 0, 0, UINumMenuImg, gold[i2]);
                }
            }
        }

        Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 89, y);
        //shop list,it just 4 rows;
        int i3 = 0;
        int j3 = 0;
        if (gameStage.m_Shop.size() <4)//items<4
        {
            j3 = gameStage.m_Shop.size();
        } else//items>=4
        {
            j3 = 4;
        }
        int k3 = gameStage.m_Shop.size();
        for (int i2 = 0; i2 < j3; i2++) {
            EItem item1 = null;
            if (m_index < 4) {
                item1 = (EItem) gameStage.m_Shop.elementAt(i2);

            } else {
                item1 = (EItem) gameStage.m_Shop.elementAt(i2 + (m_index - 3));

            }


            Soul.draw.drawTL(g, x + 81, (y + 7) + i2 * 20, UIGoldImg);

            int[] price = Common.ChangetoFrame(item1.price);
            if (price.length == 0) {
             Soul.draw.drawFrame(g, x + 80 - 5, (y + 8) + i2 * 20, 5, 7, 0, 0, UINumBattleImg, 0);
            } else {
                for (int i4 = 0; i4 < price.length; i4++) {
                   Soul.draw.drawFrame(g, x + 80 - 5 - i4 * 5, (y + 8) + i2 * 20, 5, 7, 0, 0, UINumBattleImg, price[i4]);
                }
            }


            Soul.draw.drawCenter(g, x + 6 + 28, (y + 15) + i2 * 20, UISkillBarImg);


            switch (item1.use) {
                case 1:
                    Soul.draw.drawFrame(g, x + 6, (y + 5) + i2 * 20, 56, 14, 0, 0, UIWeaponHeroImg, item1.id - 27);
                    break;
                case 2:
                    Soul.draw.drawFrame(g, x + 6, (y + 5) + i2 * 20, 56, 14, 0, 0, UIWeaponFemaleImg, item1.id - 27 - 43);
                    break;
                case 3:
                    Soul.draw.drawFrame(g, x + 6, (y + 5) + i2 * 20, 56, 14, 0, 0, UIWeaponSisterImg, item1.id - 27 - 43 - 46);
                    break;
            }



        }

        int p = m_index;
        if (p > 3) {
            p = 3;
        }
        Soul.draw.drawTL(g, ((x - 5) + m_ShakeArrow), (y + 10)+ p * 20, UIMark2Img);
        
        if(m_ShakeTips<=5)
        {
         if(m_BuyWeaponState==0)
         {
             Soul.draw.drawFrame(g,x+15,y+81,56,12,0,0,UITip5Img,1);
         }
              else
         {
              Soul.draw.drawFrame(g,x+15,y+81,56,12,0,0,UITip5Img,0);
         }
    }
else
         {
              Soul.draw.drawFrame(g,x+15,y+81,56,12,0,0,UITip5Img,2);
         }
    
        //preview
        if (m_ItemPre != null) {
            switch (m_ItemPre.use) {
                case 1:
                    Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponHeroImg, m_ItemPre.id - 27);
                    g.setColor(5, 159, 248);
                    break;
                case 2:
                    Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponFemaleImg, m_ItemPre.id - 27 - 43);
                    g.setColor(248, 125, 196);
                    break;
                case 3:
                    Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponSisterImg, m_ItemPre.id - 27 - 43 - 46);
                    g.setColor(111, 248, 10);
                    break;
            }
           if(m_BuyWeaponState==0)
           {
            g.fillRect(x + 89, y + 87, 80, 17);
            if (m_ItemPre.eq == 0)
            {
            
                Soul.draw.drawFrame(g, x + 89, y + 89, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
        Soul.draw.drawTL(g, x + 89+45, y + 89,UIBuyWho1Img);
                       
            } else {
              
                  Soul.draw.drawCenterFrame(g, x+89 +40, y+89+8, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
            }
}


 

                
            // Type LV;
           Soul.draw.drawCenterFrame(g, (x + 89 +  + UIProFormImg.getWidth()-15), (y + 10)+13, 22,10,0,0,UITypeImg,m_ItemPre.type);
            int[] level = Common.ChangetoFrame(m_ItemPre.level);
            if (level.length != 0) {
               Soul.draw.drawTL(g, (x + 91), (y + 10) + 10,UILvImg);
                for (int i2 = level.length - 1; i2 >= 0; i2--) {
                   Soul.draw.drawFrame(g, x + 91 + 21 + 5 * (level.length - 1 - i2), (y + 10) + 10,5,7,0,0,UINumBattleImg,
                            level[i2]);
                }
            }
       
            int i5=0;
            for (int i3b = 0; i3b < m_ItemPre.ee.length; i3b++) {
                if (m_ItemPre.ee[i3b] != 0) {
                    int p1[] = Common.ChangetoFrame(m_ItemPre.ee[i3b]);
                    Soul.draw.drawFrame(g, x + 91, (y + 30)+ i5*11, 26,9,0,0,UIProImg,i3b);

         
                    for (int i4 = p1.length - 1; i4 >= 0; i4--) {
                         Soul.draw.drawFrame(g, x + 91+27+(p1.length-1-i4)*7, (y + 30)+ i5*11,7,10,0,0,UINumMenuImg, p1[i4]);
                    }
                    i5++;
                    }
                }

            }

      
    }

//for buying weapon
    public void ShowBuyWDownNormal(Graphics g) {

        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8-2;
        int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 +13;



        g.setColor(225, 229, 202);
        g.fillRect(x, y + UINormalBackImg.getHeight() / 2 + 15, 167, 66);
        Soul.draw.drawFrame(g,x + 17,y + UINormalBackImg.getHeight() / 2,29,13,0,0,UIInfo2Img,1);
       g.setColor(50, 73, 100);
        g.drawLine(x, y + UINormalBackImg.getHeight() / 2 - 6 + 15, x + 14,
                y + UINormalBackImg.getHeight() / 2 - 6 + 15);
            g.drawLine(x + 45   , y + UINormalBackImg.getHeight() / 2 - 5 + 15,
                x + 90, y + UINormalBackImg.getHeight() / 2 - 5 + 15);
         g.setColor(176, 176, 176);
        g.drawLine(x, y + UINormalBackImg.getHeight() / 2 - 6 + 15, x + 14,
                y + UINormalBackImg.getHeight() / 2 - 6 + 15);
            g.drawLine(x + 45   , y + UINormalBackImg.getHeight() / 2 - 5 + 15,
                x + 90, y + UINormalBackImg.getHeight() / 2 - 5 + 15);
        //detail;        
        if (m_ItemPre != null) {
            int j = 0;
            g.setColor(65, 81, 111);

            g.setClip(x, y + UINormalBackImg.getHeight() / 2 + 15, 167, 66);
            j = m_ItemPre.desc.length;

            for (int i3 = 0; i3 < m_ItemPre.desc.length; i3++) {
                Common.DrawText(g, x + 5, (y + UINormalBackImg.getHeight() / 2+ 15) + 66 - 2 * m_CountLine + 21 * i3, m_ItemPre.desc[i3], 20);
            }

            m_CountLine++;
            if (m_CountLine > j * 25)//放多少時候讓它重新在開始出現
            {
                m_CountLine = 0;
            }

            g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);


 
      
        }
    }

    public void ShowBuyWDownChange(Graphics g) {


        //up image
        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8-2;
        int y = (EDef.screenHeight) / 2 + 10;
        EPoint p1 = new EPoint(x + 4, y - 20);




        Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 89, y);
        GameObject ga = null;
        for (int i2 = 0; i2 < m_Hero.size(); i2++) {
            GameObject ga1 = (GameObject) m_Hero.elementAt(i2);
            if (ga1.m_HeroID ==  m_ItemPre.use) {
                ga = ga1;
                break;
            }

        }
        if (ga != null) {

          Soul.draw.drawTL(g, x + 10, y + 2, UIPhotoBackImg);
          Soul.draw.drawFrame(g, (x + 10 + 3), (y-3 + UIPhotoBackImg.getHeight() - UIFaceSmallImg.getHeight() / 3)+2, UIFaceSmallImg.getWidth() /4, UIFaceSmallImg.getHeight() / 3, 0, 0, UIFaceSmallImg, (ga.m_HeroID - 1) << 2);
           

         
            switch (m_ItemPre.use) {
                case 1:
                    g.setColor(5, 159, 248);
                    break;
                case 2:
                    g.setColor(248, 125, 196);
                    break;
                case 3:
                    g.setColor(111, 248, 10);
                    break;
            }
            g.fillRect(x, y + 70, 80, 17);
            if (m_ItemPre.eq == 0)
            {
        
                Soul.draw.drawFrame(g, x, y + 72, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
                Soul.draw.drawTL(g, x + 45, y + 72,UIBuyWho1Img);
            } else {

                  Soul.draw.drawCenterFrame(g, x+8, y+72, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
            }
            if(ga.m_Equipt[0]!=null)
            {
            EItem wea = ga.m_Equipt[0].m_Item;
            if (wea != null) {
                switch (wea.use) {
                    case 1:
                        Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponHeroImg, wea.id - 27);
                        break;
                    case 2:
                        Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponFemaleImg, wea.id - 27 - 43);
                        break;
                    case 3:
                        Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponSisterImg, wea.id - 27 - 43 - 46);
                        break;
                }

                 Soul.draw.drawCenterFrame(g, (x + 89 +  + UIProFormImg.getWidth()-15), (y + 10)+13, 22,10,0,0,UITypeImg,wea.type);
                int[] level = Common.ChangetoFrame(wea.level);
                if (level.length != 0) {
                 Soul.draw.drawTL(g, (x + 91), (y + 10) + 10,UILvImg);
                    for (int i8 = level.length - 1; i8 >= 0; i8--) {
                        Soul.draw.drawFrame(g, x + 91 + 21 + 5 * (level.length - 1 - i8), (y + 10)+ 10,5,7,0,0,UINumBattleImg, level[i8]);
                    }
                }
                int i9=0;
                for (int i3 = 0; i3 < wea.ee.length; i3++) {
                    if (wea.ee[i3] != 0) {
                        int p2[] = Common.ChangetoFrame(wea.ee[i3]);
                    Soul.draw.drawFrame(g, x + 91, (y + 30)+ i9*11, 26,9,0,0,UIProImg,i3);

         
                    for (int i4 = p2.length - 1; i4 >= 0; i4--) {
                        Soul.draw.drawFrame(g, x + 91+27+(p2.length-1-i4)*7, (y + 30)+ i9*11,7,10,0,0,UINumMenuImg, p2[i4]);
                    }
                    i9++;
                        }
                    }


                }
            } else {
                g.setColor(254, 162, 1);
                Common.DrawTextCenter(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 15, "未");
                Common.DrawTextCenter(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 35, "装");
                Common.DrawTextCenter(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 55, "备");
            }

        }
        

    
    }
    
 
  
}
