import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameUI {
	
	public EPoint m_PosBattleBar;
	public EPoint m_PosBattleInfo;
	public EPoint m_PosBattleForm;
	public EPoint m_PosYouwinForm;
	public EPoint m_PosInfoH;
	public EPoint m_PosDialog;
	public EPoint[] m_PosButtons;
	
	public Image UIblImg;
	public Image UIWarning;
	public Image UItrImg;
    public Image UIBarImg;
    public Image UIFaceSmallImg;
    public Image UISmallBarImg;
    public Image UITimeBarImg;
    public Image UIHealthImg;
    public Image UIManaImg;
    public Image UIRageImg;
    public Image UITimeImg;
    public Image UIBackImg;
    public Image UIInfoImg;
    public Image UIMenuButtonImg;
    public Image UIMenuButton0Img;
    public Image UINumBattleImg;
    public Image UINumMenuImg;
    
    public Image[] UIFaceHeroImg;
    public Image[] UIExpressionHero;
    
    public Image UIMenuImg;
    public Image UIPriceImg;
	public Image UIArrowImg;
	public Image UISelectImg;
	public Image UICommandImg;
	public Image UIButtonsImg;
	public Image UIBattleBarImg;
	public Image UIBattleBackImg;
	public Image UIBattleFormImg;
	public Image UIBattleInfoImg;
	public Image UILevelUPImg;
	public Image UIArrowLRImg;
	public Image UISkillBarImg;
	public Image UISkillTagImg;
	public Image UIListImg;
	public Image UISelectBarImg;
	public Image UIUpdownImg;
	public Image UINumButtonImg;
	public Image UIManaButtonImg;
	public Image UIGetItemImg;
	public Image UIGetInfoImg;
	public Image UIExpImg;
	public Image UIGoldImg;
	public Image UIDialogImg;
	
    public Image UINormalBackImg;
	
	public Image UINormalButtonImg;
	
	public Image UINormalInfoImg;
	
	public Image UINormalStateInfoImg;
	
	public Image UIExpBarImg;
	
	public Image UIExpFormImg;
	
	public Image UINameImg;
	
    public Image UIStateBarImg;
	
	public Image UISlashImg;
	
	public Image UIMarkImg;
	
	public Image UIMark3Img;
	
	public Image UIapdpImg;
	
	public Image UITip2Img;
	
	public Image UISkillImg;
	
	public Image UIItemImg;
	
	public Image UIAndImg;
	
	public Image UIGetInfo2Img;
	
	public Image UISoulImg;
	
	public Image UIUpgradeImg;
	
	public Image UIInfo2Img;
	
	public Image UIItemTagImg;
	
	public Image UITip3Img;
	
	public Image UISlash2Img;
	
	public Image UIBufImg;
	
	public Image UIDebufImg;
	
	public Image UIDebuf2Img;
	
	public Image UIProImg;
	
	public Image UITypeImg;
	
	public Image UIMark2Img;
	
	public Image UILvImg;
	
	public Image UILvRedImg;
	
	public Image UIUpgradeArrowImg;
	
	public Image UIWrongImg;
	
	public Image UIDialogName;
	
	public Image[] UIFaceNPC;

	public Image[] UIExpressionNPC;
	
	public Image UINameNPC;
	
	public Image UINameOther;
	
	//Game Menu Button Group
	public Image UIGameButtonImg;
	
	//Game Tab Group
	public Image UIGameTopImg;
	
	public Vector m_Hero;
	
	public SpriteX m_RageSpx;
	public EAnimControl[] m_Anim_Rage;
	
	
	public void release() {
		
		UIWarning = null;
		UIblImg = null;
		UItrImg = null;
		UIBarImg = null;
		UIFaceSmallImg = null;
	    UISmallBarImg = null;
	    UITimeBarImg = null;
	    UIHealthImg = null;
	    UIManaImg = null;
	    UIRageImg = null;
	    UITimeImg = null;
	    UIBackImg = null;
	    UIInfoImg = null;
	    UINumBattleImg = null;
	    UINumMenuImg = null;
	    UIMenuButtonImg = null;
	    UIMenuButton0Img = null;
	    for(int i = 0;i<3;i++){
			UIFaceHeroImg[i] = null;
			UIExpressionHero[i] = null;
	    }
	    UIFaceHeroImg = null;
	    UIExpressionHero = null;
	    
	    UIMenuImg = null;
	    UIArrowImg = null;
	    UISelectImg = null;
	    UICommandImg = null;
	    UIButtonsImg = null;
	    UIBattleBarImg = null;
	    UIBattleBackImg = null;
	    UIBattleInfoImg = null;
	    UIBattleFormImg = null; 
	    UISkillBarImg = null;
	    UISkillTagImg = null;
	    
	    UIListImg = null;
	    UISelectBarImg = null;
	    UIUpdownImg = null;
	    UIManaButtonImg = null;
	    UINumButtonImg = null;
	    
	    UIPriceImg = null;
	    UIDialogImg = null;
	    UIArrowLRImg = null;
	    UILevelUPImg = null;
	    UIGetItemImg = null;
		UIGetInfoImg = null;
		UIExpImg = null;
		UIGoldImg = null;
		
        UINormalInfoImg = null;
		
		UINormalBackImg = null;
		
		UINormalButtonImg = null;
		
		UINormalStateInfoImg = null;
		
		UIExpBarImg = null;
		
		UIExpFormImg = null;
		
		UINameImg = null;
		
		UIStateBarImg = null;
		
		UISlashImg = null;
		
		UIMarkImg = null;
		
		UIMark3Img = null;
		
		UIapdpImg = null;
		
		UITip2Img = null;
		
		UISkillImg = null;
		
		UIItemImg = null;
		
		UIAndImg = null;
		
		UIGetInfo2Img = null;
		
		UISoulImg = null;
		
		UIUpgradeImg = null;
		
		UIInfo2Img = null;
		
		UIItemTagImg = null;
		
		UITip3Img = null;
		
		UISlash2Img = null;
		
		UIBufImg = null;
		
		UIDebufImg = null;
		
		UIDebuf2Img = null;
		
		UIProImg = null;
		
		UITypeImg = null;
		
		UIMark2Img = null;
		
		UILvImg = null;
		
		UILvRedImg = null;
		
		UIUpgradeArrowImg = null;
		
		UIWrongImg = null;
		
		UIDialogName = null;
		
		UINameNPC = null;
		
		UINameOther = null;
		
		UIGameButtonImg = null;
		
		UIGameTopImg = null;
		
		for(int i = 0; i<5; i++)
			UIFaceNPC[i] = null;
	    for(int i = 0; i<4; i++)
	    	UIExpressionNPC[i] = null;
	    
		EResourceManager.freeImage("/res/gameui/warning.png");
		EResourceManager.freeImage("/res/gameui/blUI.png");
		EResourceManager.freeImage("/res/gameui/trUI.png");
	    EResourceManager.freeImage("/res/gameui/UIBar.png");
		EResourceManager.freeImage("/res/gameui/facesmall.png");
	    EResourceManager.freeImage("/res/gameui/smallbar.png");
	    EResourceManager.freeImage("/res/gameui/pricebutton.png");
	    EResourceManager.freeImage("/res/gameui/timear.png");
	    EResourceManager.freeImage("/res/gameui/health.png");
	    EResourceManager.freeImage("/res/gameui/mana.png");
	    EResourceManager.freeImage("/res/gameui/rage.png");
	    EResourceManager.freeImage("/res/gameui/time.png");
	    
	    EResourceManager.freeImage("/res/gameui/uiback.png");
		EResourceManager.freeImage("/res/gameui/uiinfo.png");
		EResourceManager.freeImage("/res/gameui/numbattle.png");
		EResourceManager.freeImage("/res/gameui/nummenu.png");
	    EResourceManager.freeImage("/res/face/hero_0.png");
	    EResourceManager.freeImage("/res/face/sister_0.png");
	    EResourceManager.freeImage("/res/face/female_0.png");
	    
	    EResourceManager.freeImage("/res/gameui/uimenu.png");
	    EResourceManager.freeImage("/res/gameui/uiarrow.png");
	    EResourceManager.freeImage("/res/gameui/select.png");
	    EResourceManager.freeImage("/res/gameui/command.png");
	    EResourceManager.freeImage("/res/gameui/button.png");
	    
	    EResourceManager.freeImage("/res/gameui/battlebar.png");
	    EResourceManager.freeImage("/res/gameui/battleback.png");
	    EResourceManager.freeImage("/res/face/hero_face.png");
	    EResourceManager.freeImage("/res/face/sister_face.png");
	    EResourceManager.freeImage("/res/face/female1_face.png");
	    
	    EResourceManager.freeImage("/res/gameui/battleinfo.png");
	    EResourceManager.freeImage("/res/gameui/battleform.png");
	    EResourceManager.freeImage("/res/gameui/skillbar.png");
	    EResourceManager.freeImage("/res/gameui/skilltag.png");
	    EResourceManager.freeImage("/res/gameui/list.png");
	    
	    EResourceManager.freeImage("/res/gameui/selectbar.png");
	    EResourceManager.freeImage("/res/gameui/updown.png");
	    EResourceManager.freeImage("/res/gameui/numbutton.png");
	    EResourceManager.freeImage("/res/gameui/manabutton.png");
	    
	    EResourceManager.freeImage("/res/gameui/dialog.png");
	    EResourceManager.freeImage("/res/gameui/arrowLR.png");
	    EResourceManager.freeImage("/res/gameui/nameother.png");
	    EResourceManager.freeImage("/res/gameui/levelupbutton.png");
	    EResourceManager.freeImage("/res/gameui/getitem.png");
	    EResourceManager.freeImage("/res/gameui/getinfo.png");
	    
	    EResourceManager.freeImage("/res/gameui/exp.png");
	    EResourceManager.freeImage("/res/gameui/gold.png");
	    EResourceManager.freeImage("/res/gameui/normalback.png");
	    EResourceManager.freeImage("/res/gameui/normalbutton.png");
	    EResourceManager.freeImage("/res/gameui/normalinfo.png");
	    EResourceManager.freeImage("/res/gameui/normalstateinfo.png");
	    
	    EResourceManager.freeImage("/res/gameui/photoback.png");
	    EResourceManager.freeImage("/res/gameui/expbar.png");
	    EResourceManager.freeImage("/res/gameui/expform.png");
	    EResourceManager.freeImage("/res/gameui/name.png");
	    EResourceManager.freeImage("/res/gameui/statebar.png");
	    EResourceManager.freeImage("/res/gameui/slash.png");
	    
	    EResourceManager.freeImage("/res/title/state.png");
	    EResourceManager.freeImage("/res/gameui/apdp.png");
	    EResourceManager.freeImage("/res/gameui/tip2.png");
	    EResourceManager.freeImage("/res/gameui/skill.png");
	    EResourceManager.freeImage("/res/gameui/item.png");
	    EResourceManager.freeImage("/res/gameui/and.png");
	    EResourceManager.freeImage("/res/gameui/getinfo2.png");
	    EResourceManager.freeImage("/res/gameui/soul.png");
	    EResourceManager.freeImage("/res/gameui/upgrade.png");
	    
	    EResourceManager.freeImage("/res/gameui/info2.png");
	    EResourceManager.freeImage("/res/gameui/itemtag.png");
	    EResourceManager.freeImage("/res/gameui/tip3.png");
	    EResourceManager.freeImage("/res/gameui/slash2.png");
	    EResourceManager.freeImage("/res/gameui/buf.png");
	    EResourceManager.freeImage("/res/gameui/debuf.png");
	    EResourceManager.freeImage("/res/gameui/debuf2.png");
	    EResourceManager.freeImage("/res/gameui/pro.png");
	    EResourceManager.freeImage("/res/gameui/type.png");
	    EResourceManager.freeImage("/res/gameui/mark.png");
	    
	    EResourceManager.freeImage("/res/gameui/mark2.png");
	    EResourceManager.freeImage("/res/gameui/lv.png");
	    EResourceManager.freeImage("/res/gameui/lvred.png");
	    EResourceManager.freeImage("/res/gameui/upgradearrow.png");
	    EResourceManager.freeImage("/res/gameui/wrong.png");
	    
	    EResourceManager.freeImage("/res/face/npc36.png");
	    EResourceManager.freeImage("/res/face/npc39.png");
	    EResourceManager.freeImage("/res/face/npc39_face.png");
	    EResourceManager.freeImage("/res/face/npc40.png");
	    EResourceManager.freeImage("/res/face/npc40_face.png");
	    EResourceManager.freeImage("/res/face/npc41.png");
	    EResourceManager.freeImage("/res/face/npc41_face.png");
	    EResourceManager.freeImage("/res/face/npc48.png");
	    EResourceManager.freeImage("/res/face/npc48_face.png");
	    
	    EResourceManager.freeImage("/res/gameui/dialogname.png");
	    EResourceManager.freeImage("/res/gameui/namenpc.png");
	    
	    EResourceManager.freeImage("gameui/menubutton0.png");
	    EResourceManager.freeImage("gameui/menubutton.png");
	    EResourceManager.freeImage("gameui/gamebutton.png");
	    EResourceManager.freeImage("gameui/gametop.png");
	    
	    m_PosBattleBar = null;
		m_PosBattleInfo = null;
		m_PosInfoH = null;
		m_PosBattleForm = null;
		m_PosDialog = null;
		m_PosYouwinForm = null;
		
		for(int i = 0; i<5; i++)
			m_PosButtons[i] = null;
		
		for(int i = 0; i<3; i++)
			m_Anim_Rage[i] = null;
		
		m_Anim_Rage = null;
		m_RageSpx = null;
		m_PosButtons = null;
		
		m_Hero.removeAllElements();
		m_Hero = null;
	}
}
