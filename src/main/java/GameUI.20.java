import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
  public int m_SystemIndex;
  public int m_index;
  public Image UIblImg;
  public Image UItrImg;
  public Image UIBarImg;
  public Image UIMenuButtonImg;
  public Image UISystem;
  public Image UINormalBackImg;
  public Image UIMarkImg;
  private GameStage gameStage;
  public int m_CountLine;
  public int m_ShakeArrow;


  // //////
  // 存档
  // /////
  public void ShowSystemSave(Graphics g) {
    int SaveX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 10 - 2;
    int SaveY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 15;
    String CurrentMap = "";
    Soul.draw.drawCenterFrame(g, EDef.screenWidth / 2, SaveY - 2, 48, 12, 0, 0,
        UISystem, m_index);
    for (int i = 0; i < 4; i++) {
      g.setColor(50, 73, 100);
      g.drawLine(SaveX, SaveY + 5 + i * 50, SaveX + 160, SaveY + 5 + i * 50);
      g.setColor(176, 176, 176);
      g.drawLine(SaveX, SaveY + 6 + i * 50, SaveX + 160, SaveY + 6 + i * 50);
      g.drawLine(SaveX, SaveY + 7 + i * 50, SaveX + 160, SaveY + 7 + i * 50);
    }
    for (int i = 0; i < 3; i++) {
      // 存档时间
      String SaveTime = Soul.m_Time[i];
      if (Soul.m_Time[i].compareTo("") == 0) {
        SaveTime = "<存档" + (i + 1) + ">";
      }
      if (Soul.m_MapIndex[i] == -1) {
        CurrentMap = "暂无存档记录";
      } else {
        CurrentMap = gameStage.m_GameData.MapName[Soul.m_MapIndex[i]];
      }
      g.setColor(15, 15, 15);
      Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, SaveY + 7 + 1 + i * 50, // 存档时间
          SaveTime);
      Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, SaveY + 25 + 7 + 1 + i * 50, // 当前地图
          CurrentMap);
      g.setColor(254, 254, 254);
      Common.DrawTextCenter(g, EDef.screenWidth / 2, SaveY + 7 + i * 50, // 存档时间
          SaveTime);
      Common.DrawTextCenter(g, EDef.screenWidth / 2, SaveY + 25 + 7 + i * 50, // 当前地图
          CurrentMap);
    }
    Soul.draw.drawTL(g, SaveX + m_ShakeArrow, SaveY + 23 + 50 * m_SystemIndex,
        UIMarkImg);
    ShowButtonLR(g, 0);
    ShowButtonLR(g, 2);
  }

  // / 游戏制作鸣谢人员
  public void ShowCredits(Graphics g) {
    int CreditX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 5;
    int CreditY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 15;

    Soul.draw.drawCenterFrame(g, EDef.screenWidth / 2, CreditY - 2, 48, 12, 0,
        0, UISystem, m_index);
    String[] Text = StrUtil.split("%r问情--魔神重生篇%%/n星河游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y星河出品必属精品%%/n蓝鲸组/n项目总监:/n   晨风/n游戏策划:/n   青石/n人物动画:/n   白羽/n场景设计:/n   青石/n主程序:/n   远山/n引擎:/n   流云/n测试:/n   小橙,阿木/n",
        "/n");

    for (int i = 0; i < 7; i++) {
      g.setColor(254, 254, 254);
      EDialogRender.render(g, CreditX, CreditY + 15 + i * 22, Text[i
          + m_CountLine], 20);
    }
    // 显示滚动条
    if (Text.length > 7) {
      g.setColor(246, 202, 54);
      g.fillRect((EDef.screenWidth + UINormalBackImg.getWidth()) / 2 - 5,
          CreditY + 10, 3, 154);
      g.setColor(254, 254, 254);
      g.fillRect((EDef.screenWidth + UINormalBackImg.getWidth()) / 2 - 5,
          CreditY + 10 + (m_CountLine * 7 * 22) / Text.length, 3, 1078
              / Text.length);
    }
    ShowButtonLR(g, 0);
  }

  // 游戏帮助
  public void ShowHelp(Graphics g) {
    // 显示背景
    Soul.draw.fillScreen(g, EDraw.makeColor(25, 25, 25));
    for (int i = 0; i < EDef.screenWidth / UIBarImg.getWidth(); i++) {
      Soul.draw.drawTL(g, 0 + i * UIBarImg.getWidth(), EDef.screenHeight
          - UIBarImg.getHeight(), UIBarImg);
      Soul.draw.drawTL(g, 0 + i * UIBarImg.getWidth(), 0, UIBarImg);
    }
    // 左下角
    Soul.draw.drawTL(g, 0, EDef.screenHeight - UIblImg.getHeight(), UIblImg);
    // 右上角
    Soul.draw.drawTL(g, EDef.screenWidth - UItrImg.getWidth(), 0, UItrImg);
    String[] Text = StrUtil.split("%y1.故事介绍:%%/n  黄帝蚩尤大战一千年,/n后世间太平,无极门一个/n弟子洛海目睹亲哥哥/n残杀同门,放出被封印的/n魔神,同时也揭开了他/n神秘的身世;于是洛海/n和师妹林琳一起去寻找/n问题的答案,在路上碰见/n到神秘女子伊水央,就此/n揭开一段纠缠着千年恩/n怨情仇的故事... /n/n%y2.角色移动及交互:%%/n  使用方向键或数字键盘/n2.4.6.8键移动主角.当/n玩家站在其他人物,宝箱,/n存盘点面前时，可按下/n'确定键'或数字键5与身/n前事物进行交互./n/n%y3.对话及菜单:%%/n  当游戏中出现对话框时/n可按下'确定键'(数字键5)/n继续下面的对话,当对话/n中出现选项可通过数字键/n进行选择/n游戏中除事件执行及战斗/n状态外可通过左软键呼出/n菜单栏，右软键呼出商城/n/n%y4.战斗中的操作%%/n  游戏的战斗方式为半即/n时制,战斗开始后行动力槽/n蓄满的角色可以先行动,当/n选择攻击或使用道具后该/n角色行动力槽归零,行动力/n槽增长的快慢和角色'身法'/n值相关,战斗中可执行的操/n作包括(对应数字键盘)/n1.商城;2.物理攻击;/n3.仙法攻击;4.道具/n5.休息;6.绝技/n/n%y5.破解物品%%/n  在很多场景都有NPC商人/n与其对话后出现选项可/n破解或贩卖道具及装备/n确定键按下后会直接发/n生交易，不再提示/n/n%y6.武器升级%%/n  进入菜单栏后选择装备/n子栏目即可进入角色装备/n菜单,通过#号键可切换不/n同的角色,当该角色装备/n了武器后，可按*号键进入/n升级界面,每个角色都有4/n把初始武器,对应4条升级/n路线，每把武器可升级4次/n升级武器需消耗凯玉/n和金钱,除12把基础武器外/n每位主角均有一把神器/n16级可装备须在飘渺峰/n武器店破解/n/n%y7.技能升级%%/n  进入菜单栏后选择法术/n子栏目即可进入角色仙法/n菜单，通过#号键可切换不/n同角色，每个角色都有各/n式各样的招数,蓝色代表/n攻击性招数,绿色代表回复/n红色代表绝技,当选中技能/n不足第四重劲时可通过*号/n键对该招数进行升级,升级/n威力会有显著上升,每个/n招数都可升级4次，升级/n仙法需要消耗魂晶石/n/n%y8.战斗中的Buf及Debuf%%/n  部分敌人攻击附带特殊/n效果,分为'封魔''睡眠'/n'中毒''麻痹'4种状态;/n封魔:无法使用'仙术',/n     持续5个回合.使用/n     '驱魔香'或'万能丹'/n     可解除该状态/n睡眠:无法进行任何操作,/n     持续7个回合.使用/n     '提神香'或'万能丹'/n     可解除该状态,被敌人/n     攻击也可解除该状态;/n中毒:每回合减生命值5%,/n     持续7个回合.使用/n     '解毒草'或'万能丹'/n     可解除该状态./n麻痹:无法进行任何操作,/n     持续3个回合,使用/n     '万能丹'可解除该状态/n%y9.快捷键说明%%/n1键:快速存盘(需破解),/n0键:'御剑'状态切换(需破解)/n*号键:音量降低/n#号键:音量增强/n%y10.宝箱及隐藏物品%%/n  游戏地图中,有丰富的宝箱/n和隐藏物品,需要你去探索./n宝箱中有各种装备和补给药/n品,能给你及时的补给和支/n援;隐藏物品中,除了各种/n药品外,还有特殊的搜集物/n品,可以在商人处兑换各种/n仙药,可以永久提高人物属/n性;画面右上角显示每个场/n景中的隐藏物品数量,帮助/n你寻找藏匿各处的隐藏宝/n物,另外,你可以右键破解/n‘显示所有隐藏宝物'/n,帮助你迅速的找到/n所有的隐藏物品 /n",
        "/n");
    for (int i = 0; i < 8; i++) {
      g.setColor(254, 254, 254);
      EDialogRender.render(g, 10, 25 + i * 22, Text[i + m_CountLine], 20);
    }
    // 显示滚动条
    if (Text.length > 13) {
      g.setColor(246, 202, 54);
      g.fillRect(EDef.screenWidth - 5, 32, 3, 154);
      g.setColor(254, 254, 254);
      g.fillRect(EDef.screenWidth - 5, 32 + (m_CountLine << 3) * 22
          / Text.length, 3, 1078 / Text.length);
    }
    Soul.draw.drawFrame(g, EDef.screenWidth - 3 - 29, EDef.screenHeight - 40,
        29, 18, 0, 0, UIMenuButtonImg, 0);
  }

  // ///////
  // /改变音量大小
  // /////
  public void ShowVolumeChange(Graphics g) {
    int VolumeX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 30 - 2;
    int VolumeY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 15;
    Soul.draw.drawCenterFrame(g, EDef.screenWidth / 2, VolumeY - 2, 48, 12, 0,
        0, UISystem, m_index);
    // 音量标识
    g.setColor(254, 254, 254);
    Common.DrawText(g, VolumeX - 10, VolumeY + 73, "音量大小: ", 36);
    for (int i = 1; i <= 10; i++) {
      if (Soul.Volume % 100 >= i * 10)
        g.setColor(246, 202, 54);
      else
        g.setColor(254, 254, 254);
      // 若Soul.Volume此时为100，则显示10阶
      if (Soul.Volume == 100)
        g.setColor(246, 202, 54);
      g.fillRect(VolumeX + 20 + 55 + (i - 1) * 6, VolumeY + 73 - (10 + (i - 1)
          * 5), 5, 10 + (i - 1) * 5);
    }
    ShowButtonMid(g, 3);
    ShowButtonLR(g, 0);
  }

}
