/*
 * Models one map NPC: it keeps a map-pixel position centred on its placement block and builds a
 * ground box and a talk box in screen coordinates from the id's shared sprite in the stage's NPC
 * manager. Create must run after the constructor and before any update or draw, since it builds
 * the animation, the boxes and the overhead marker sprite. Each frame UpdateEnemy or Update calls
 * UpdatePos to move the boxes with the view, Update turns a hero check on a talkable NPC into a
 * dialog, and Show draws the sprite and marker. Ids 29 and 98 get no marker, and id 98 gets no
 * sprite or animation.
 */
import javax.microedition.lcdui.Graphics;

public class NPCUnit 
{
	//NPC的两种状态,一为普通状态,二为对话状态
	public final int		NPC_NORMAL		= 0;
	public final int		NPC_TALK		= 1;
	//NPC的四个移动方向
	public final int 		MOVEUP			= 0;
	public final int		MOVEDOWN		= 1;
	public final int		MOVELEFT		= 2;
	public final int		MOVERIGHT		= 3;
	/**
	 * Holds one of MOVEUP to MOVERIGHT; chosen at random by the constructor and chosen again
	 * whenever a move is blocked or the countdown ends.
	 */
	public int				m_MoveTo;				//NPC前进的方向,在构造函数中设定
	/**
	 * Frames left before UpdateEnemy picks a new random direction; reset each time to a value from
	 * Soul.getRandom(30, 50).
	 */
	public int				m_CountChangeDirection;
	public GameStage 		m_GameStage;
	public EAnimControl  	m_Anim_NPC;
	/**
	 * Map pixel coordinates; adding the view offset and subtracting the layer's pixel scroll gives
	 * screen coordinates, as every box and draw call here does.
	 */
	public int   			m_PosX;      //NPC在地图中的位置	
	public int   			m_PosY;
	public int				m_BlockX;			//NPC在第一次放置的时候的Block坐标
	public int				m_BlockY;			//NPC在第一次放置的时候的Block坐标
	/**
	 * Both boxes are in screen coordinates and are moved or rebuilt by UpdatePos, so they are only
	 * current after it runs for the frame.
	 */
	public ERect  			m_NpcRectTalk;//NPC的对话碰撞框
	public ERect  			m_NpcRectFront;//NPC在地平面的碰撞框
	public boolean			m_CanTalk;	//是否可以对话
	public SpriteX			m_Look;		//NPC头上的"?"和"!"
	public EPoint			m_LookPos;			//"?"和"!"的坐标
	/**
	 * ChangeLook acts only while this is 0 and then sets NPCMgr.HAVEONE; UpdateLook sets
	 * NPCMgr.NOLOOK when the marker animation ends.
	 */
	public int				m_StateLook;	//"?"和"!"的状态
	public int 				m_ID;		//NPC的ID
	public int 				m_State;	//NPC的状态
	public String			m_Name;		//NPC的名称
	/**
	 * When true, UpdateEnemy skips all movement and only animates.
	 */
	public boolean			m_Unique;	//若NPC是唯一的,则为true;若NPC会移动,则为false
	/**
	 * Index of the first scene object whose box meets the talk box, or the scene's object count
	 * when none does.
	 */
	public int 				m_ShowFrontNPC;	//记录主角与NPC相交碰撞时,先从前往后画NPC从哪个下标开始
	public int 				m_Action;
	/**
	 * NPC构造函数
	 * 
	 * @param   gameStage   m_GameStage游戏舞台对象
	 * @param   mapX   记录NPC第一次放置的时候的地图块X坐标
	 * @param   mapY   记录NPC第一次放置的时候的地图块Y坐标
	 */	
	public NPCUnit(GameStage gameStage, int mapX, int mapY)
	{
		m_GameStage = gameStage;
		m_BlockX = mapX;
		m_BlockY = mapY;
		int h = m_GameStage.m_Scence.layerViewer[0].getMapHeader()
				.getBlockHeight();
		int w = m_GameStage.m_Scence.layerViewer[0].getMapHeader()
				.getBlockWidth();
		// Centres the NPC in its block: with 16-pixel blocks and mapX 3, m_PosX is 16*3+8 = 56.
		m_PosX = w * mapX + w/2;
		m_PosY = h * mapY + h/2;
		
		m_CanTalk = false;
		m_State = NPC_NORMAL;
		m_MoveTo = Soul.getRandom(0, 3);
		m_CountChangeDirection = Soul.getRandom(30, 50);
	}
	
	/**
	 * NPC的释放
	 */
	public void Release()
	{
		// After this the update and draw methods cannot be used on this unit, since they
		// dereference these fields.
		m_Anim_NPC = null;
		m_NpcRectFront = null;
		m_NpcRectTalk = null;
		m_LookPos = null;
		m_Look = null;
	}
	/**
	 * 根据当前的NPC的Look,更换头上的提示符"?"和"!"
	 */
	public void ChangeLook(int look)
	{
		// A new marker starts only while the state is 0; while one is playing, calls are ignored
		// until UpdateLook ends it. A look outside 0 to 4 keeps the sprite's previous action but
		// still shows it.
		switch(m_StateLook)
		{
		case 0:
			switch(look)
			{
			case 0:
				m_Look.setAction(0);
				break;
			case 1:
				m_Look.setAction(1);
				break;
			case 2:
				m_Look.setAction(2);
				break;
			case 3:
				m_Look.setAction(3);
				break;
			case 4:
				m_Look.setAction(4);
				break;
			}
			m_Look.enableUpdate(true);
			m_Look.setVisible(true);
			//位于NPC头上,再加上一点偏移量
			m_LookPos.setPoint(m_NpcRectFront.topLeft.x+m_NpcRectFront.getWidth(), m_NpcRectFront.topLeft.y-12);
			m_StateLook = NPCMgr.HAVEONE;
			break;
		}
	}
	/**
	 * 更新"?"和"!"的状态
	 */
	public void UpdateLook()
	{
		
		// Asks for marker 0 every frame while talkable; ChangeLook ignores the request while a
		// marker is playing.
		if(m_CanTalk&&m_State==NPC_NORMAL)
		{
			this.ChangeLook(0);
		}
		// Hidden while updates are disabled, which is the state after Create and after a marker
		// finishes.
		if(!m_Look.isEnableUpdate())
			m_Look.setVisible(false);
		m_Look.update();
		// Plays the marker once: on its last frame updating stops, so the next call hides it.
		if(m_Look.getFrame()==m_Look.getSequenceLength()-1)
		{
			m_Look.enableUpdate(false);
			m_StateLook = NPCMgr.NOLOOK;
		}
	}
	/**
	 * 根据NPCMgr给出的Npc图片的ID进行create操作
	 * @param npc	spx图片的ID
	 * @param action	spx的动作
	 * @param canTalk	为1时NPC不移动,为0时NPC会移动
	 */
	public void Create(int npc, int action, int canTalk)
	{
		m_ID = npc;
		m_Action = action;
		// Values other than 0 or 1 leave m_Unique unchanged, false by default.
		if(canTalk == 1)
			m_Unique = true;
		else if(canTalk == 0)
			m_Unique = false;
		if(m_ID!=29&&m_ID !=98)
		{
			m_Look = new SpriteX("/res/face/look.sprite",m_GameStage.m_NPC.m_LookImg);
			m_Look.enableUpdate(false);
			m_Look.setVisible(false);
			m_LookPos = new EPoint(0,0);
			m_StateLook = NPCMgr.NOLOOK;
		}
		if(m_ID != 98)
		{
			m_Anim_NPC = new EAnimControl();
			// m_NPCSpx is indexed by id, so the sprite is shared by every NPC with that id;
			// selecting this NPC's action first makes the action data and collision boxes below
			// come from it.
			m_GameStage.m_NPC.m_NPCSpx[m_ID].setAction(action);
			if(m_ID>4)
			{
				m_Anim_NPC.AddAnim("action", m_GameStage.m_NPC.m_NPCSpx[m_ID].getActionData(m_GameStage.m_NPC.m_NPCSpx[m_ID].getAction()), (byte)5);
			}
			int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
			int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
			int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
			int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
			
			if(m_ID>=5)
			{
				
				// Sprite collision box 0 gives the ground box and box 1 the talk box, each offset
				// from the NPC's screen position.
				m_NpcRectFront = new ERect(m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(0), m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(0),
						m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(0)+ m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesWidth(0)
						,m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(0)
						+m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesHeight(0));
				
				m_NpcRectTalk = new ERect(m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(1), m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(1),
						m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(1)+ m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesWidth(1)
						,m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(1)
						+m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesHeight(1));
			}
			switch(m_ID)
			{
			case 30:
				// Appends the manager's current NPC count, so with 3 NPCs already listed the name
				// ends in 3, telling copies of this id apart.
				m_Name = "师弟灰"+m_GameStage.m_NPC.m_NPC.size();
				break;
			case 32:
				m_Name = "师弟蓝"+m_GameStage.m_NPC.m_NPC.size();
				break;
			case 36:
				m_Name = "师父";
				break;
			case 37:
				m_Name = "小珀子";
				break;
			case 38:
				m_Name = "李叔";
				break;
			case 44:
				m_Name = "老乞丐";
				break;
			
			
			}
			m_Anim_NPC.StartAnim("action");
			
		}
		else
		{
			int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
			int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
			int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
			int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
			int h = m_GameStage.m_Scence.layerViewer[0].getMapHeader()
					.getBlockHeight();
			int w = m_GameStage.m_Scence.layerViewer[0].getMapHeader()
					.getBlockWidth();
			// Id 98 uses one block as its ground box and a two-by-two block talk box reaching one
			// block up and right: with 16-pixel blocks, position (56,56) and no scroll, front is
			// (48,48)-(64,64) and talk is (48,32)-(80,64).
			m_NpcRectFront = new ERect(m_PosX  - w / 2 + offXScene - pixelX,m_PosY  - h / 2 + offYScene - pixelY,
					m_PosX  + w / 2 + offXScene - pixelX,m_PosY  + h / 2 + offYScene - pixelY);
			m_NpcRectTalk = new ERect(m_PosX  - w / 2 + offXScene - pixelX,m_PosY  - h  * 3 / 2 + offYScene - pixelY,
					m_PosX  + w * 3 / 2 + offXScene - pixelX,m_PosY  + h / 2 + offYScene - pixelY);
			if(Soul.m_ScenceNum==3)
				m_Name = "石碑";
		}
	}
	
	/**
	 * NPC的坐标更新
	 */
	public void UpdatePos()
	{
		//获得地图的X、Y坐标,放置NPC的碰撞框就是相对于这两个坐标来的
		int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
		int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
		int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
		int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
		int h = m_GameStage.m_Scence.layerViewer[0].getMapHeader()
				.getBlockHeight();
		int w = m_GameStage.m_Scence.layerViewer[0].getMapHeader()
				.getBlockWidth();
		
		
		if(m_ID>= 5&&m_ID !=98)
		{
			// Re-selects this NPC's action on the shared sprite, since another NPC with the same
			// id may have changed it since Create.
			m_GameStage.m_NPC.m_NPCSpx[m_ID].setAction(m_Action);
			//更新NPC的两个碰撞框的坐标
			m_NpcRectFront.SetRect(m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(0), m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(0),
									m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(0)+ m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesWidth(0)
									,m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(0)
									+m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesHeight(0));
							
			m_NpcRectTalk.SetRect(m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(1), m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(1),
									m_PosX + offXScene - pixelX + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesX(1)+ m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesWidth(1)
									,m_PosY + offYScene - pixelY + m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesY(1)
									+m_GameStage.m_NPC.m_NPCSpx[m_ID].getCollidesHeight(1));
			if(m_ID!=29)
			{
				//根据NPC的位置,更新Look的位置
				m_LookPos.setPoint(m_NpcRectFront.topLeft.x+m_NpcRectFront.getWidth(), m_NpcRectFront.topLeft.y-12);
			}
		}
		else if(m_ID ==98)//石碑按地图块大小设定碰撞框
		{
			// Id 98's boxes are reallocated on every call rather than moved.
			m_NpcRectFront = new ERect(m_PosX  - w / 2 + offXScene - pixelX,m_PosY  - h / 2 + offYScene - pixelY,
					m_PosX  + w / 2 + offXScene - pixelX,m_PosY  + h / 2 + offYScene - pixelY);
			m_NpcRectTalk = new ERect(m_PosX  - w / 2 + offXScene - pixelX,m_PosY  - h  * 3 / 2 + offYScene - pixelY,
					m_PosX  + w * 3 / 2 + offXScene - pixelX,m_PosY  + h / 2 + offYScene - pixelY);
		}
		// Starts at the object count as the no-match value; the loop records only the first
		// intersecting object, appending its index to the scene's m_ShowFront list and advancing
		// m_CountFront.
		m_ShowFrontNPC = m_GameStage.m_Scence.m_ObjectCount;
		for(int j=0;j<m_GameStage.m_Scence.m_ObjectCount;j++)
		{
			if(m_GameStage.m_Scence.m_ObjectInter[j].isIntersect(m_NpcRectTalk))
			{
				m_GameStage.m_Scence.m_ShowFront[m_GameStage.m_Scence.m_CountFront] =j;
				m_ShowFrontNPC = j;
				m_GameStage.m_Scence.m_CountFront++;
				return;
			}
		}
	}
	//移动时检测地图阻挡碰撞效果，如果角色的下一步移动到了地图上的不可以走的格子，则不进行移动
	public void MoveUp()
	{
		int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
		int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
		int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
		int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
		int blockX = m_GameStage.m_Scence.GetBlockInMapX(
				m_PosX+offXScene-pixelX);
		int blockY = m_GameStage.m_Scence.GetBlockInMapY(
				m_PosY+offYScene-pixelY-8);
		// Probes the block 8 pixels ahead but steps only 4; collision codes 1 and 9 block the
		// move, and instead a new random direction and countdown are drawn.
		switch (m_GameStage.m_Scence.CheckMapCollision(blockX, blockY))
		{
			case 1:
			case 9:
				m_MoveTo = Soul.getRandom(0, 3);
				m_CountChangeDirection = Soul.getRandom(30, 50);
				return;
		}
		m_PosY-=4;
	}
	public void MoveDown()
	{
		int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
		int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
		int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
		int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
		int blockX = m_GameStage.m_Scence.GetBlockInMapX(
				m_PosX+offXScene-pixelX);
		int blockY = m_GameStage.m_Scence.GetBlockInMapY(
				m_PosY+offYScene-pixelY+8);
		// Same check as MoveUp, probing 8 pixels below.
		switch (m_GameStage.m_Scence.CheckMapCollision(blockX, blockY))
		{
			case 1:
			case 9:
				m_MoveTo = Soul.getRandom(0, 3);
				m_CountChangeDirection = Soul.getRandom(30, 50);
				return;
		}
		m_PosY+=4;
	}
	public void MoveLeft()
	{
		int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
		int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
		int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
		int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
		int blockX = m_GameStage.m_Scence.GetBlockInMapX(
				m_PosX+offXScene-pixelX-8);
		int blockY = m_GameStage.m_Scence.GetBlockInMapY(
				m_PosY+offYScene-pixelY);
		// Same check, probing 8 pixels to the left.
		switch (m_GameStage.m_Scence.CheckMapCollision(blockX, blockY))
		{
			case 1:
			case 9:
				m_MoveTo = Soul.getRandom(0, 3);
				m_CountChangeDirection = Soul.getRandom(30, 50);
				return;
		}
		m_PosX-=4;
	}
	public void MoveRight()
	{
		int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
		int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
		int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
		int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
		int blockX = m_GameStage.m_Scence.GetBlockInMapX(
				m_PosX+offXScene-pixelX+8);
		int blockY = m_GameStage.m_Scence.GetBlockInMapY(
				m_PosY+offYScene-pixelY);
		// Same check, probing 8 pixels to the right.
		switch (m_GameStage.m_Scence.CheckMapCollision(blockX, blockY))
		{
			case 1:
			case 9:
				m_MoveTo = Soul.getRandom(0, 3);
				m_CountChangeDirection = Soul.getRandom(30, 50);
				return;
		}
		m_PosX+=4;
	}
	
	/**
	 * 怪物的更新,计数未到0时按当前方向移动,到0时重新随机方向
	 */
	public void UpdateEnemy(int frames)
	{
		m_Anim_NPC.UpdateAnim();
		if(!m_Unique)
		{
			// Decremented before the test, so a countdown of 30 gives 29 moves and the 30th frame
			// draws a new direction and countdown without moving.
			m_CountChangeDirection--;
			if(m_CountChangeDirection!=0)
				switch(m_MoveTo)
				{
					case MOVEUP:
						this.MoveUp();
						break;
				
					case MOVEDOWN:
						this.MoveDown();
						break;
				
					case MOVELEFT:
						this.MoveLeft();
						break;
					
					case MOVERIGHT:
						this.MoveRight();
						break;
				}
				else 
				{
					m_MoveTo = Soul.getRandom(0, 3);
					m_CountChangeDirection = Soul.getRandom(30, 50);
				}	
				
		}		
		// Boxes are refreshed after the move so they match the new position.
		this.UpdatePos();
	}
	/**
	 * NPC更新
	 */
	public void Update(int n)
	{
		// Boxes are refreshed first so the marker position and talk checks use this frame's view.
		this.UpdatePos();
		if(m_ID!=98)
			m_Anim_NPC.UpdateAnim();
		if(m_ID!=29&&m_ID !=98)
			UpdateLook();
		switch(m_State)
		{
		case NPC_NORMAL:
			// The hero's m_CheckOut request is consumed here, so one request opens one dialog.
			if (m_CanTalk&&m_GameStage.m_Hero.m_CheckOut )
			{
				m_GameStage.m_WhoYouTalkingTo = m_Name;
				//对话期间，主角停止移动并切换动作
				m_GameStage.m_Hero.m_Right = m_GameStage.m_Hero.m_Left=m_GameStage.m_Hero.m_Down=m_GameStage.m_Hero.m_Up=false;
				m_GameStage.m_Hero.m_CheckOut = false;
				((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
				//正式开始连接Soul.m_Dialog
				m_GameStage.m_NPC.m_InDialog = n;
				/*********************
				 * 设定NPC的第0个脚本
				 *********************/
				Soul.m_Dialog.SetDialog(m_GameStage.m_NPC.m_DialogNPC[m_ID],0);
				// Interaction info 9 at the placement block chooses the path: 0 takes the dialog
				// id straight from info 3; otherwise info 3 goes to LoadQuest, and a -1 result
				// keeps the id's default script set just above. Either way the order is SetDialog,
				// CheckQuest, StartDialog.
				if(m_GameStage.m_Scence.GetInfo(3, 9, m_BlockX, m_BlockY)==0)
				{
					//交互层上该位置没有对应的任务脚本,直接设定对话
					
					Soul.m_Dialog.SetDialog(m_GameStage.m_Scence.GetInfo(3, 3, m_BlockX, m_BlockY));
					m_GameStage.m_Quest.CheckQuest(n,0,-1);
					Soul.m_Dialog.StartDialog();
					if(Soul.m_Dialog.m_InAnim)
					{
						m_GameStage.m_Anim.SetAnim(Soul.m_Dialog.prevDialog.getAnim());
					}
					
				}
				else
				{
					int dq =m_GameStage.m_Quest.LoadQuest(
							m_GameStage.m_Scence.GetInfo(3, 3, m_BlockX, m_BlockY));
					if(dq!=-1)
						Soul.m_Dialog.SetDialog(dq);
					else
						System.out.println("nodialogreturn");
					m_GameStage.m_Quest.CheckQuest(n,0,-1);
					
					Soul.m_Dialog.StartDialog();
					if(Soul.m_Dialog.m_InAnim)
					{
						m_GameStage.m_Anim.SetAnim(Soul.m_Dialog.prevDialog.getAnim());
					}
				}
				/********************
				 * 
				 *根据对话脚本设定对话框中的人物和头像 
				 *********************/
				m_GameStage.m_UI.m_Dialog_Who = Soul.m_Dialog.prevDialog.pos.x;
				// The started dialog's pos gives the speaker (x) and the face (y) shown by the UI.
				m_GameStage.m_UI.m_Dialog_Face = Soul.m_Dialog.prevDialog.pos.y;
				//判断当前在对话的是不是对应指定类型脚本。
				if(Soul.m_Dialog.prevDialog.personType!=-1)
				if(
					Soul.m_Dialog.prevDialog.pos.x
					==1)
				{
					// Both branches need personType != -1, because the else pairs with the inner
					// pos.x test; speaker 1 changes the hero's marker, any other speaker this
					// NPC's unless it has none.
					m_GameStage.m_Hero.ChangeLook(Soul.m_Dialog.prevDialog.personType);
				}
				else if(m_ID!=29&&m_ID !=98)
				{
					this.ChangeLook(Soul.m_Dialog.prevDialog.personType);
				}	
				m_GameStage.m_InDialog = true;
				Soul.m_Sword=0;
				
				// Stays in NPC_TALK until the stage clears m_InDialog.
				m_State = NPC_TALK;
				
			}
			break;
			
		case NPC_TALK:
			if(!m_GameStage.m_InDialog)
				m_State = NPC_NORMAL;
			break;
		
		}
	}
	/**
	 * NPC区域显示
	 */
	public void ShowRect(Graphics g)
	{
		// Outlines the talk box in red at its screen coordinates.
		g.setColor(255,0,0 );
		g.drawRect(m_NpcRectTalk.topLeft.x, m_NpcRectTalk.topLeft.y, m_NpcRectTalk.getWidth(),
				m_NpcRectTalk.getHeight());
	}
	/**
	 * NPC的显示
	 */	
	public void Show(Graphics g)
	{
		int offXScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
		int offYScene = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
		int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
		int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
		//画NPC时,就用SpriteX的paintFrame方法
		if( m_ID !=98 )
		m_GameStage.m_NPC.m_NPCSpx[m_ID].paintFrame(g,m_PosX+offXScene-pixelX, m_PosY+offYScene-pixelY, m_Anim_NPC.GetFrameSpx());
		// The marker is drawn at m_LookPos, already in screen coordinates because it is taken from
		// the front box.
		if(m_ID!=29&&m_ID !=98)
			m_Look.paint(g, m_LookPos.x,m_LookPos.y);
	}
}
