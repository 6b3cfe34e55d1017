import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Map engine: the map that Soul.m_ScenceNum and m_MapID name, its camera, walls and exits, cell
 * data, people, doors, boxes and secrets; during a battle (m_State 2) it draws the battle
 * background instead.
 * <p/>
 * Scene S, map M is read from /res/map/S_M.map: little-endian ints (FileUtil.readInt) and, for
 * the cell grids, one byte a cell, row by row:
 * <pre>
 * blockWidth, blockHeight, width, height      cell size in pixels, map size in cells
 * layerCount, layerCount x grid               drawn layers 0..2: 0 empty, n frame n-1 of map/S_M.png
 * grid                                        walls: 0 free, 1 wall, 9 exit
 * music, enemyRate                            GameStage.m_NameLoop track (-1 keeps the current one)
 * cellCount, cellCount x (x, y, sprite, action, info0..info9)
 *                                             sprite 1 start point (action 90+facing), 5 and up
 *                                             the NPC or enemy of that id; info as GetInfo says
 * objectCount, objectCount x (x, y, width, depth, type)
 *                                             map pixels, in drawing order; image map/obj/type.png,
 *                                             the hero is behind it inside (x, y, width, depth)
 * doorSpriteCount, doorSpriteCount x id       m_DoorSpx: /res/map/Trigs/door[id].sprite and .png
 * doorCount, doorCount x (x, y, doorIndex, param1, param2, param3, type, format, special)
 * secretCount, secretCount x (x, y, kind, active, itemId, rewardType, imageFlag, locked)
 * trigCount, trigCount x (x, y, event, flags, param1, param2, param3)
 * </pre>
 * Layers 0..2 are drawn; layer 3 is the interaction layer that the logic reads. The battle
 * background of scene S is map/battleS.png.
 */
public class Scence
{
	/** Layers: 0..2 drawn, 3 the interaction layer. */
	private static final int LAYERS = 4;
	/** Object type GameStage.ShowNormal does not draw: a secret's place in the depth order. */
	private static final int SECRET_OBJECT = 66;
	/** Ints of a cell record in front of its info: x, y, sprite, action. */
	private static final int CELL_HEAD = 4;

	/**
	 * One viewer per layer, 0..3; mapViewer moves all of them together.
	 */
	public Viewer[] layerViewer;
	/** Moves every layer together. */
	public Viewer mapViewer;

	public int m_MapID;
	public int m_StartID;
	public int m_MapBlockWidth;
	public int m_MapBlockHeight;
	/** 1 while the map is shown, 2 during a battle. */
	public int m_State;
	public int m_EnemyRate;
	/** The stage whose item list MapTrigger reads. */
	public GameStage itemStore;

	/** Walking step in pixels. */
	public int speedX;
	public int speedY;
	/** True when the map fits the screen that way, so the hero walks and the map stays. */
	public boolean m_IsMoveInMapLR;
	public boolean m_IsMoveInMapTD;
	/** Set by scripts while they move the camera. */
	public boolean m_CameraMove;
	/** Camera the hero's screen position belongs to, kept for scripts. */
	public int m_ViewX;
	public int m_ViewY;
	/** True when the last move stopped at the map's edge. */
	public boolean m_Border;

	/** Depth bands: objects m_ShowFront[i]..m_ShowFront[i+1]-1, filled each frame by GameStage. */
	public int[] m_ShowFront;
	public int m_CountFront;
	public int defaultFront;
	public int objectCount;
	public int m_ObjectCount;
	public BlockObject[] m_BlockObject1;
	/** Each object's area on screen; its top left is where its image is drawn. */
	public ERect[] m_ObjectInter;
	/** Object images by type. */
	public Image[] m_MapObject;

	/** MapTrigger boxes and secret spots, numbered as GameData.SetSecret counts them. */
	public Vector m_Secrets;
	/** SecretTrigger objects, numbered as GameData.SetTrigs counts them. */
	public Vector m_Trigs;
	public int m_CanFindSecrets;
	public int m_CanFindTrigs;
	/** Secrets found on this map. */
	public int m_CountSecrets;
	public SpriteX[] m_DoorSpx;
	public SpriteX m_BoxSpx;
	public SpriteX m_SecretSpx;

	private GameStage m_GameStage;
	private int m_LayerCount;
	private byte[][] m_Tiles;
	private byte[] m_Collision;
	/** Per cell: 0, or 1 + the index of its record in m_Cells. */
	private int[] m_CellIndex;
	private int[][] m_Cells;
	private int m_Music;
	private int[] m_DoorSpxID;
	private Vector m_Doors;
	private boolean[] m_BoxLocked;
	private int m_MaxPixelX;
	private int m_MaxPixelY;
	private Image m_TileImg;
	private Image m_BattleImg;

	/**
	 * A new game starts on scene 1, map 2 (GameStage.Create loads that map's people with
	 * SetNpc(2)) at start point 0; a loaded game sets m_MapID and m_StartID from its save.
	 */
	public Scence(GameStage gameStage)
	{
		m_GameStage = gameStage;
		itemStore = gameStage;
		m_MapID = 2;
		m_StartID = 0;
		m_Doors = new Vector();
		m_Secrets = new Vector();
		m_Trigs = new Vector();
	}

	/**
	 * Loads the map and places its people (their sprites are loaded by GameStage.Create). A loaded
	 * game gets back its saved camera, since the hero's saved place is on the screen; a new game
	 * starts the map's music and, before the story has begun, the opening dialog.
	 */
	public void Create()
	{
		m_State = 1;
		m_CameraMove = false;
		speedX = speedY = 4;
		// -1: no box, secret spot or trigger is within the hero's reach.
		m_CanFindSecrets = m_CanFindTrigs = -1;
		m_BoxSpx = new SpriteX("/res/map/Trigs/box.sprite", m_GameStage.BoxImg);
		m_SecretSpx = new SpriteX("/res/effect/secret.sprite", m_GameStage.SecretImg);
		LoadMap(Soul.m_LoadGame != 0);
		AddPeople();
		if (Soul.m_LoadGame == 0)
		{
			// Nothing plays yet: MidiInit has only made track 0.
			Soul.m_RightNowSound = -1;
			PlayMusic(m_Music);
		}
		// m_AnimIndex is raised at once, so the opening dialog starts only while it is 0.
		if (Soul.m_AnimIndex == 0)
		{
			m_GameStage.StartAnim("script/dialog/dialogopen.txt", 0, true);
			Soul.m_AnimIndex++;
		}
	}

	/**
	 * Ends the map change that ChangeMap started: follows the exit data of cell (bx, by) to its
	 * target scene, map and start point, then loads that map with its people, doors, boxes,
	 * secrets and music, the camera on the start point. Scripts pass cells that hold such data
	 * for their jumps.
	 */
	public void Change(int bx, int by)
	{
		// Read the exit's data before LoadMap replaces the cells it comes from.
		int scence = GetInfo(3, 0, bx, by);
		int map = GetInfo(3, 1, bx, by);
		int start = GetInfo(3, 2, bx, by);
		// Must run before m_ScenceNum and m_MapID change, since it frees the old map's images by
		// their names.
		ReleaseMap(Soul.m_ScenceNum, m_MapID);
		m_GameStage.m_NPC.Reset();
		m_GameStage.m_NPC.ReleaseImg();
		Soul.m_ScenceNum = scence;
		m_MapID = map;
		m_StartID = start;
		// The new map's sprites must be loaded before AddPeople, which places only people whose
		// sprite is loaded.
		m_GameStage.m_NPC.SetNpc(m_MapID);
		m_GameStage.m_NPC.SetBossObject(Soul.m_ScenceNum, m_MapID);
		// Indexes into the old map's m_Secrets and m_Trigs mean nothing on the new map.
		m_CanFindSecrets = m_CanFindTrigs = -1;
		// A map change always places the camera on the start point.
		LoadMap(false);
		AddPeople();
		PlayMusic(m_Music);
	}

	/**
	 * Starts a map change at exit cell (bx, by), which the hero keeps in m_BlockX/m_BlockY: the
	 * stage shows its loading screen and GameStageResetThread calls Change with that cell.
	 */
	public void ChangeMap(int bx, int by)
	{
		m_GameStage.m_FrameState = GameStage.GAME_CHANGEMAP;
		m_GameStage.m_Continue = 0;
		m_GameStage.m_ChangeLoading = true;
		m_GameStage.m_TipIndex = Soul.getRandom(0, Common.Tips.length - 1);
		Soul.m_CountLoad = 0;
	}

	/**
	 * Reads the map file (see the class comment), makes the viewers, places the camera (the saved
	 * one, or the start point centred as far as the map's edges allow), loads the graphics and
	 * makes the doors, boxes, secrets and triggers, marking those already found.
	 */
	private void LoadMap(boolean savedCamera)
	{
		// Scene 1, map 2 reads "map/1_2.map".
		InputStream is = EResourceManager.loadAsInputStream("map/" + Soul.m_ScenceNum + "_" + m_MapID + ".map");
		int blockWidth = FileUtil.readInt(is);
		int blockHeight = FileUtil.readInt(is);
		m_MapBlockWidth = FileUtil.readInt(is);
		m_MapBlockHeight = FileUtil.readInt(is);
		// Bytes per grid: a 20 x 15 map has 300.
		int size = m_MapBlockWidth * m_MapBlockHeight;
		m_LayerCount = FileUtil.readInt(is);
		m_Tiles = new byte[m_LayerCount][];
		for (int i = 0; i < m_LayerCount; i++)
		{
			// The reads must follow the file order exactly; each value is read right after the one
			// before.
			m_Tiles[i] = ReadBytes(is, size);
		}
		m_Collision = ReadBytes(is, size);
		m_Music = FileUtil.readInt(is);
		m_EnemyRate = FileUtil.readInt(is);

		m_Cells = new int[FileUtil.readInt(is)][];
		m_CellIndex = new int[size];
		int startX = 0;
		int startY = 0;
		for (int i = 0; i < m_Cells.length; i++)
		{
			m_Cells[i] = ReadInts(is, CELL_HEAD + 10);
			// Slot y * width + x holds the record's index + 1, so 0 means no record; on a 20-wide
			// map cell (3, 2) is slot 43. A later record on the same cell takes the slot, while
			// AddPeople still sees both records.
			m_CellIndex[m_Cells[i][1] * m_MapBlockWidth + m_Cells[i][0]] = i + 1;
			// Info 6 is the start point's id; the last match wins, and with no match the camera
			// centres on cell (0, 0).
			if (m_Cells[i][2] == 1 && m_Cells[i][CELL_HEAD + 6] == m_StartID)
			{
				startX = m_Cells[i][0];
				startY = m_Cells[i][1];
			}
		}

		// defaultFront keeps the count the file gives.
		objectCount = m_ObjectCount = defaultFront = FileUtil.readInt(is);
		m_BlockObject1 = new BlockObject[objectCount];
		m_ObjectInter = new ERect[objectCount];
		int types = 0;
		for (int i = 0; i < objectCount; i++)
		{
			m_BlockObject1[i] = new BlockObject(ReadInts(is, 5));
			m_ObjectInter[i] = new ERect();
			// types ends one past the highest type other than SECRET_OBJECT, so m_MapObject can be
			// indexed by type: types 0, 3 and 66 give 4 slots.
			if (m_BlockObject1[i].getUserData(4) != SECRET_OBJECT && m_BlockObject1[i].getUserData(4) >= types)
			{
				types = m_BlockObject1[i].getUserData(4) + 1;
			}
		}
		m_MapObject = new Image[types];
		// Room for the hero's, each NPC's and the closing band bound.
		m_ShowFront = new int[objectCount + NPCMgr.MAXNPC + 2];
		m_CountFront = 1;
		// A count comes first, then that many door sprite ids.
		m_DoorSpxID = ReadInts(is, FileUtil.readInt(is));

		Header header = new Header(blockWidth, blockHeight);
		layerViewer = new Viewer[LAYERS];
		for (int i = 0; i < LAYERS; i++)
		{
			layerViewer[i] = new Viewer(header, null);
		}
		mapViewer = new Viewer(header, layerViewer);
		// Largest camera x: 30 cells of 16 px on a 240-pixel screen give 480 - 240 = 240; 0 or
		// less means the map fits across.
		m_MaxPixelX = m_MapBlockWidth * blockWidth - EDef.screenWidth;
		m_MaxPixelY = m_MapBlockHeight * blockHeight - EDef.screenHeight;
		m_IsMoveInMapLR = m_MaxPixelX <= 0;
		m_IsMoveInMapTD = m_MaxPixelY <= 0;
		if (savedCamera)
		{
			// Save slots 39 and 40 hold the camera x and y.
			mapViewer.setPixelX(Soul.m_SaveDateInt[39]);
			mapViewer.setPixelY(Soul.m_SaveDateInt[40]);
		}
		else
		{
			// Centres the start cell: x 10, 16-px cells, 240-px screen give 160 + 8 - 120 = 48,
			// then clamped.
			mapViewer.setPixelX(ClampX(startX * blockWidth + blockWidth / 2 - EDef.screenWidth / 2));
			mapViewer.setPixelY(ClampY(startY * blockHeight + blockHeight / 2 - EDef.screenHeight / 2));
		}
		m_ViewX = mapViewer.getPixelX();
		m_ViewY = mapViewer.getPixelY();
		m_Border = false;
		// Needs m_BlockObject1 and m_DoorSpxID read and m_MapObject sized; the stream stays open
		// for the records that follow.
		GraphicInitMap(Soul.m_ScenceNum, m_MapID);

		m_Doors.removeAllElements();
		int count = FileUtil.readInt(is);
		for (int i = 0; i < count; i++)
		{
			int[] d = ReadInts(is, 9);
			// DoorObject gets this scene, whose door sprites are loaded by now.
			m_Doors.addElement(new DoorObject(this, d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8]));
		}

		m_Secrets.removeAllElements();
		m_CountSecrets = 0;
		count = FileUtil.readInt(is);
		// One lock flag per secret, at the same index as in m_Secrets.
		m_BoxLocked = new boolean[count];
		for (int i = 0; i < count; i++)
		{
			int[] d = ReadInts(is, 8);
			MapTrigger trigger = new MapTrigger(this, d[0], d[1], d[2], d[3], d[4], d[5], d[6]);
			m_BoxLocked[i] = d[7] != 0;
			// i is the secret's number in GameData, fixed by the record's place in the file.
			if (m_GameStage.m_GameData.GetSecret(Soul.m_ScenceNum, m_MapID, i))
			{
				Found(trigger);
			}
			m_Secrets.addElement(trigger);
		}

		m_Trigs.removeAllElements();
		count = FileUtil.readInt(is);
		for (int i = 0; i < count; i++)
		{
			int[] d = ReadInts(is, 7);
			SecretTrigger trigger = new SecretTrigger(this, d[0], d[1], d[2], d[3], d[4], d[5], d[6]);
			// Trigger i is numbered the same way, by its place in the file.
			trigger.triggered = m_GameStage.m_GameData.GetTrigs(Soul.m_ScenceNum, m_MapID, i);
			m_Trigs.addElement(trigger);
		}
		try
		{
			is.close();
		}
		catch (IOException e)
		{
		}
		// The objects' screen areas follow the camera just placed.
		UpdateObjects();
	}

	/**
	 * Places the map's NPCs and enemies through NPCMgr.Add: only those whose sprite NPCMgr has
	 * loaded for this scene, map and story stage (98, which has none, by its dialog).
	 */
	private void AddPeople()
	{
		for (int i = 0; i < m_Cells.length; i++)
		{
			int[] cell = m_Cells[i];
			int id = cell[2];
			// Only ids 5 and up are people; 98 is looked up among the dialog NPCs, every other id
			// among the sprites.
			if (id >= 5 && (id == 98 ? m_GameStage.m_NPC.m_DialogNPC[id] != null : m_GameStage.m_NPC.m_NPCSpx[id] != null))
			{
				// Info 4: 1 stands, 0 wanders.
				m_GameStage.m_NPC.Add(id, cell[3], cell[0], cell[1], cell[CELL_HEAD + 4]);
			}
		}
	}

	/**
	 * Switches to the map's track; the stage starts it once it is ready (m_SoundChange).
	 */
	private void PlayMusic(int track)
	{
		// -1 keeps the current track, and the track already playing is not restarted.
		if (track == -1 || track == Soul.m_RightNowSound)
			return;
		// The old track's player is stopped and freed before the new one is made.
		if (Soul.m_RightNowSound != -1 && Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[Soul.m_RightNowSound]) != null)
		{
			Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[Soul.m_RightNowSound]).stop();
			Soul.mediaMod.freePlayer(m_GameStage.m_NameLoop[Soul.m_RightNowSound]);
		}
		if (Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[track]) == null)
		{
			Soul.mediaMod.createPlayer(m_GameStage.m_NameLoop[track], 1, 0, Soul.Volume);
		}
		Soul.m_RightNowSound = track;
		m_GameStage.m_SoundChange = true;
	}

	/**
	 * Loads the map's tiles, object images and door sprites.
	 */
	public void GraphicInitMap(int scence, int map)
	{
		m_TileImg = EResourceManager.loadImage("map/" + scence + "_" + map + ".png");
		for (int i = 0; i < objectCount; i++)
		{
			int type = m_BlockObject1[i].getUserData(4);
			// Objects share one image per type, loaded once; SECRET_OBJECT has no slot in
			// m_MapObject.
			if (type != SECRET_OBJECT && m_MapObject[type] == null)
			{
				m_MapObject[type] = EResourceManager.loadImage("map/obj/" + type + ".png");
			}
		}
		m_DoorSpx = new SpriteX[m_DoorSpxID.length];
		for (int i = 0; i < m_DoorSpxID.length; i++)
		{
			m_DoorSpx[i] = new SpriteX("/res/map/Trigs/door" + m_DoorSpxID[i] + ".sprite",
					EResourceManager.loadImage("map/Trigs/door" + m_DoorSpxID[i] + ".png"));
		}
	}

	/**
	 * Frees the map's graphics; its walls, cells, people and triggers stay.
	 */
	public void ReleaseMap(int scence, int map)
	{
		m_TileImg = null;
		EResourceManager.freeImage("/res/map/" + scence + "_" + map + ".png");
		for (int i = 0; i < m_MapObject.length; i++)
		{
			if (m_MapObject[i] != null)
			{
				m_MapObject[i] = null;
				EResourceManager.freeImage("/res/map/obj/" + i + ".png");
			}
		}
		for (int i = 0; i < m_DoorSpxID.length; i++)
		{
			m_DoorSpx[i] = null;
			EResourceManager.freeImage("/res/map/Trigs/door" + m_DoorSpxID[i] + ".png");
		}
		System.gc();
	}

	public void GraphicInitBattle(int scence)
	{
		m_BattleImg = EResourceManager.loadImage("map/battle" + scence + ".png");
	}

	public void ReleaseBattle(int scence)
	{
		m_BattleImg = null;
		EResourceManager.freeImage("/res/map/battle" + scence + ".png");
	}

	/**
	 * After a battle, with the graphics loaded again: the layers lose any shake offset and the
	 * objects follow the camera again.
	 */
	public void ResetRender()
	{
		for (int i = 0; i < LAYERS; i++)
		{
			layerViewer[i].setViewOffsetX(0);
			layerViewer[i].setViewOffsetY(0);
		}
		UpdateObjects();
	}

	public void release()
	{
		ReleaseMap(Soul.m_ScenceNum, m_MapID);
		ReleaseBattle(Soul.m_ScenceNum);
		m_Doors.removeAllElements();
		m_Secrets.removeAllElements();
		m_Trigs.removeAllElements();
		m_Tiles = null;
		m_Collision = null;
		m_CellIndex = null;
		m_Cells = null;
		m_BlockObject1 = null;
		m_ObjectInter = null;
		m_MapObject = null;
		m_ShowFront = null;
		m_DoorSpx = null;
		m_BoxSpx = null;
		m_SecretSpx = null;
		layerViewer = null;
		mapViewer = null;
		System.gc();
	}

	/**
	 * Moves the objects' screen areas, doors, boxes, secrets and triggers with the camera and
	 * opens what the hero asks with fire while walking.
	 */
	public void update()
	{
		// Nothing on the map moves during a battle (m_State 2).
		if (m_State != 1)
			return;
		UpdateObjects();
		for (int i = 0; i < m_Doors.size(); i++)
		{
			DoorObject door = (DoorObject) m_Doors.elementAt(i);
			// doorIndex -1 marks a door with no animation.
			if (door.doorIndex != -1)
			{
				door.anim.UpdateAnim();
				// "door" is the opening, played once; then it stays open.
				if (door.opened && door.anim.m_PlayDone)
				{
					door.anim.StartAnim("dooropen");
				}
			}
		}
		for (int i = 0; i < m_Secrets.size(); i++)
		{
			MapTrigger trigger = (MapTrigger) m_Secrets.elementAt(i);
			trigger.update();
			// A box opened just now plays "box" once, then stays on "boxopen".
			if (trigger.kind == 0 && trigger.active && trigger.boxAnim.m_PlayDone)
			{
				trigger.boxAnim.StartAnim("boxopen");
			}
		}
		for (int i = 0; i < m_Trigs.size(); i++)
		{
			((SecretTrigger) m_Trigs.elementAt(i)).update();
		}

		// Only in free play, outside dialogs, and when the hero asked with fire (m_CheckOut).
		if (m_GameStage.m_FrameState == GameStage.GAME_PLAY && !m_GameStage.m_InDialog && m_GameStage.m_Hero.m_CheckOut)
		{
			// A secret in reach takes precedence over a trigger.
			if (m_CanFindSecrets != -1)
			{
				OpenSecret(m_CanFindSecrets);
			}
			else if (m_CanFindTrigs != -1)
			{
				SecretTrigger trigger = (SecretTrigger) m_Trigs.elementAt(m_CanFindTrigs);
				trigger.triggered = true;
				m_GameStage.m_GameData.SetTrigs(Soul.m_ScenceNum, m_MapID, m_CanFindTrigs, true);
				// Cleared so one press opens one thing.
				m_GameStage.m_Hero.m_CheckOut = false;
			}
		}
	}

	/**
	 * Opens box or secret spot i: gives its reward and keeps it found. A locked box asks for the
	 * paid key (shop entry 8) until Soul.m_MapBox is bought; an open box does nothing.
	 */
	private void OpenSecret(int i)
	{
		MapTrigger trigger = (MapTrigger) m_Secrets.elementAt(i);
		if (trigger.kind == 0 && trigger.active)
			return;
		m_GameStage.m_Hero.m_CheckOut = false;
		// m_LastState lets the warning go back to the frame state it interrupted. Nothing is given
		// or marked, so the box can be opened once the key is bought.
		if (m_BoxLocked[i] && !Soul.m_MapBox)
		{
			m_GameStage.m_LastState = m_GameStage.m_FrameState;
			m_GameStage.m_FrameState = GameStage.GAME_WARNING;
			m_GameStage.m_ShopIndex = 8;
			return;
		}
		// itemId holds the item id, or the amount of gold, soul or upgrade; any other rewardType
		// gives nothing but still marks the secret found.
		switch (trigger.rewardType)
		{
		case 0:
			m_GameStage.m_ItemMgr.AddItem(trigger.itemId, 1);
			break;
		case 1:
			m_GameStage.m_Hero.ChangeGold(trigger.itemId);
			break;
		case 2:
			m_GameStage.m_Hero.ChangeSoul(trigger.itemId);
			break;
		case 3:
			m_GameStage.m_Hero.ChangeUpgrade(trigger.itemId);
			break;
		}
		m_GameStage.m_UI.Warning(trigger.rewardText);
		m_GameStage.m_GameData.SetSecret(Soul.m_ScenceNum, m_MapID, i, true);
		Found(trigger);
		// Found started "boxopen"; "box" replaces it so the opening plays first.
		if (trigger.kind == 0)
		{
			trigger.boxAnim.StartAnim("box");
		}
	}

	/**
	 * Marks a found secret: a box stays open, a secret spot goes.
	 */
	private void Found(MapTrigger trigger)
	{
		// Counts secrets found in earlier visits as well as new ones.
		m_CountSecrets++;
		if (trigger.kind == 0)
		{
			trigger.active = true;
			trigger.boxAnim.StartAnim("boxopen");
		}
		else
		{
			trigger.hidden = true;
		}
	}

	/**
	 * The hero stepped onto cell (bx, by): doors whose ids hold the cell's door id (info 5) open,
	 * the others close.
	 */
	public void CheckTrig(int bx, int by)
	{
		// Info 5 is the cell's door id; 0 opens nothing and closes every open door.
		int id = GetInfo(3, 5, bx, by);
		for (int i = 0; i < m_Doors.size(); i++)
		{
			DoorObject door = (DoorObject) m_Doors.elementAt(i);
			boolean near = false;
			for (int k = 0; k < door.tileIds.length; k++)
			{
				if (id != 0 && door.tileIds[k] == id)
				{
					near = true;
				}
			}
			// Only a change starts an animation, so standing on the cell does not restart it.
			if (near != door.opened)
			{
				door.opened = near;
				if (door.doorIndex != -1)
				{
					door.anim.StartAnim(near ? "door" : "doornotopen");
				}
			}
		}
	}

	private void UpdateObjects()
	{
		// Screen position of map pixel 0: the view offset minus the camera; camera 48 with no
		// shake gives -48.
		int x = layerViewer[0].getViewOffsetX() - layerViewer[0].getPixelX();
		int y = layerViewer[0].getViewOffsetY() - layerViewer[0].getPixelY();
		for (int i = 0; i < objectCount; i++)
		{
			BlockObject o = m_BlockObject1[i];
			// Right and bottom are left + width and top + depth.
			m_ObjectInter[i].SetRect(x + o.getUserData(0), y + o.getUserData(1),
					x + o.getUserData(0) + o.getUserData(2), y + o.getUserData(1) + o.getUserData(3));
		}
	}

	/**
	 * Draws the tile layers, or the battle background during a battle.
	 */
	public void paint(Graphics g, ECanvas canvas)
	{
		if (m_State == 2)
		{
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2, m_BattleImg);
			return;
		}
		// Every layer shares one header, so layer 0's cell size serves them all.
		int bw = layerViewer[0].getMapHeader().getBlockWidth();
		int bh = layerViewer[0].getMapHeader().getBlockHeight();
		for (int l = 0; l < m_LayerCount; l++)
		{
			int ox = layerViewer[l].getViewOffsetX() - layerViewer[l].getPixelX();
			int oy = layerViewer[l].getViewOffsetY() - layerViewer[l].getPixelY();
			// Visible cells only: ox -48 with 16-px cells gives x0 3, and on a 240-px screen x1
			// (239 + 48) / 16 = 17, both kept inside the map.
			int x0 = Math.max(0, -ox / bw);
			int y0 = Math.max(0, -oy / bh);
			int x1 = Math.min(m_MapBlockWidth - 1, (EDef.screenWidth - 1 - ox) / bw);
			int y1 = Math.min(m_MapBlockHeight - 1, (EDef.screenHeight - 1 - oy) / bh);
			for (int by = y0; by <= y1; by++)
			{
				for (int bx = x0; bx <= x1; bx++)
				{
					// & 0xff reads tiles 128..255 as positive.
					int tile = m_Tiles[l][by * m_MapBlockWidth + bx] & 0xff;
					if (tile != 0)
					{
						// Tile n draws frame n - 1; 0 draws nothing.
						Soul.draw.drawFrame(g, ox + bx * bw, oy + by * bh, bw, bh, 0, 0, m_TileImg, tile - 1);
					}
				}
			}
		}
	}

	/**
	 * Ground pass: doors, boxes and secret spots, under the objects, people and hero.
	 */
	public void ShowGroundObject(Graphics g)
	{
		for (int i = 0; i < m_Doors.size(); i++)
		{
			((DoorObject) m_Doors.elementAt(i)).paint(g);
		}
		for (int i = 0; i < m_Secrets.size(); i++)
		{
			((MapTrigger) m_Secrets.elementAt(i)).paint(g);
		}
	}

	/**
	 * Triggers, drawn in the hero's depth band just before him.
	 */
	public void ShowTrig(Graphics g)
	{
		for (int i = 0; i < m_Trigs.size(); i++)
		{
			((SecretTrigger) m_Trigs.elementAt(i)).paint(g);
		}
	}

	/**
	 * The shine of the shown secret spots, over everything.
	 */
	public void ShowSecrets(Graphics g)
	{
		for (int i = 0; i < m_Secrets.size(); i++)
		{
			((MapTrigger) m_Secrets.elementAt(i)).paintSecret(g);
		}
	}

	/**
	 * Scrolls every layer (dir 0 up, 1 down, 2 left, 3 right) by the walking step divided by
	 * amount: 1 a full step, 2 half a step. m_Border tells whether the map's edge stopped it.
	 */
	public void move(int dir, int amount)
	{
		int x = mapViewer.getPixelX();
		int y = mapViewer.getPixelY();
		switch (dir)
		{
		case 0:
			// Integer division: step 4, amount 2 gives 2 px; amount must not be 0, and one above
			// the step gives 0.
			y -= speedY / amount;
			break;
		case 1:
			y += speedY / amount;
			break;
		case 2:
			x -= speedX / amount;
			break;
		case 3:
			x += speedX / amount;
			break;
		}
		int clampedX = ClampX(x);
		int clampedY = ClampY(y);
		// True when clamping changed either axis.
		m_Border = clampedX != x || clampedY != y;
		mapViewer.setPixelX(clampedX);
		mapViewer.setPixelY(clampedY);
		// The hero tests his depth against the objects right after his step.
		UpdateObjects();
	}

	/**
	 * Whether the map can scroll in direction dir (0 up, 1 down, 2 left, 3 right): 0 it can,
	 * 1 it is at the top, 2 at the bottom, 3 at the left, 4 at the right edge, 5 it fits the
	 * screen both ways, 6 it fits it across, 7 it fits it up and down.
	 */
	public int CheckMap(int dir)
	{
		// Checks in order: fits both ways, fits along this axis, then the edges.
		if (m_IsMoveInMapLR && m_IsMoveInMapTD)
			return 5;
		if (dir == 0 || dir == 1)
		{
			if (m_IsMoveInMapTD)
				return 7;
			// <= and >= count a camera exactly on the edge as at the edge.
			if (mapViewer.getPixelY() <= 0)
				return 1;
			if (mapViewer.getPixelY() >= m_MaxPixelY)
				return 2;
		}
		else
		{
			if (m_IsMoveInMapLR)
				return 6;
			if (mapViewer.getPixelX() <= 0)
				return 3;
			if (mapViewer.getPixelX() >= m_MaxPixelX)
				return 4;
		}
		return 0;
	}

	/**
	 * Camera x kept inside the map; a map narrower than the screen is centred.
	 */
	private int ClampX(int x)
	{
		if (m_MaxPixelX <= 0)
			return m_MaxPixelX / 2;
		return Math.max(0, Math.min(x, m_MaxPixelX));
	}

	private int ClampY(int y)
	{
		if (m_MaxPixelY <= 0)
			return m_MaxPixelY / 2;
		return Math.max(0, Math.min(y, m_MaxPixelY));
	}

	/**
	 * Cell column of screen x, -1 left of the map.
	 */
	public int GetBlockInMapX(int x)
	{
		// Screen to map pixels through layer 3: screen x minus the view offset plus the camera.
		int px = x - layerViewer[3].getViewOffsetX() + layerViewer[3].getPixelX();
		// Only the left gives -1; past the right edge the column is width or more, which
		// CheckMapCollision treats as wall.
		return px < 0 ? -1 : px / layerViewer[3].getMapHeader().getBlockWidth();
	}

	public int GetBlockInMapY(int y)
	{
		int py = y - layerViewer[3].getViewOffsetY() + layerViewer[3].getPixelY();
		return py < 0 ? -1 : py / layerViewer[3].getMapHeader().getBlockHeight();
	}

	/**
	 * 1 wall (so is every cell off the map), 9 exit, else free.
	 */
	public int CheckMapCollision(int bx, int by)
	{
		if (bx < 0 || by < 0 || bx >= m_MapBlockWidth || by >= m_MapBlockHeight)
			return 1;
		// Values other than 1 and 9 count as free.
		return m_Collision[by * m_MapBlockWidth + bx];
	}

	/**
	 * What stands on the cell: 1 a start point, 5 and up the NPC or enemy of that id, else 0.
	 */
	public int GetMapSprite(int bx, int by)
	{
		int[] cell = GetCell(bx, by);
		return cell == null ? 0 : cell[2];
	}

	/**
	 * The sprite action of the cell's NPC, or 90 + the facing of a start point.
	 */
	public int GetMapSpriteAction(int bx, int by)
	{
		int[] cell = GetCell(bx, by);
		return cell == null ? 0 : cell[3];
	}

	/**
	 * One value of a cell's data, which only the interaction layer (3) holds: 0, 1, 2 an exit's
	 * target scene, map and start point; 3 an NPC's dialog id (its quest when 9 is set) or an
	 * enemy's GameData.EnemyInit row; 4 1 for an NPC that stands, 0 for one that wanders; 5 the id
	 * of the doors the cell opens; 6 a start point's id; 9 nonzero when 3 is a quest. 0 where there
	 * is no data.
	 */
	public int GetInfo(int layer, int index, int bx, int by)
	{
		int[] cell = GetCell(bx, by);
		if (layer != 3 || cell == null)
			return 0;
		// index must be 0..9.
		return cell[CELL_HEAD + index];
	}

	private int[] GetCell(int bx, int by)
	{
		if (bx < 0 || by < 0 || bx >= m_MapBlockWidth || by >= m_MapBlockHeight)
			return null;
		int index = m_CellIndex[by * m_MapBlockWidth + bx];
		return index == 0 ? null : m_Cells[index - 1];
	}

	private static int[] ReadInts(InputStream is, int count)
	{
		int[] values = new int[count];
		for (int i = 0; i < count; i++)
		{
			values[i] = FileUtil.readInt(is);
		}
		return values;
	}

	private static byte[] ReadBytes(InputStream is, int count)
	{
		byte[] bytes = new byte[count];
		try
		{
			int read = 0;
			while (read < count)
			{
				// read may return fewer bytes than asked, so it loops until count.
				read += is.read(bytes, read, count - read);
			}
		}
		catch (IOException e)
		{
		}
		return bytes;
	}

	/**
	 * Camera of one layer: the map pixel at the screen's top left and the screen point the layer
	 * is drawn from (moved by screen shakes). The map viewer moves the layers it holds.
	 */
	static final class Viewer
	{
		private final Header header;
		private final Viewer[] layers;
		private int pixelX;
		private int pixelY;
		private int viewOffsetX;
		private int viewOffsetY;

		Viewer(Header header, Viewer[] layers)
		{
			this.header = header;
			this.layers = layers;
		}

		public Header getMapHeader()
		{
			return header;
		}

		public int getPixelX()
		{
			return pixelX;
		}

		public int getPixelY()
		{
			return pixelY;
		}

		public void setPixelX(int x)
		{
			pixelX = x;
			// Layer viewers have no layers, so setting them stops there.
			for (int i = 0; layers != null && i < layers.length; i++)
			{
				layers[i].setPixelX(x);
			}
		}

		public void setPixelY(int y)
		{
			pixelY = y;
			for (int i = 0; layers != null && i < layers.length; i++)
			{
				layers[i].setPixelY(y);
			}
		}

		public int getViewOffsetX()
		{
			return viewOffsetX;
		}

		public int getViewOffsetY()
		{
			return viewOffsetY;
		}

		public void setViewOffsetX(int x)
		{
			// Offsets are per viewer and are not passed to the layers.
			viewOffsetX = x;
		}

		public void setViewOffsetY(int y)
		{
			viewOffsetY = y;
		}
	}

	/**
	 * Cell size of the map.
	 */
	static final class Header
	{
		private final int blockWidth;
		private final int blockHeight;

		Header(int blockWidth, int blockHeight)
		{
			this.blockWidth = blockWidth;
			this.blockHeight = blockHeight;
		}

		public int getBlockWidth()
		{
			return blockWidth;
		}

		public int getBlockHeight()
		{
			return blockHeight;
		}
	}

	/**
	 * A map object's data: 0, 1 its image's top left in map pixels, 2 its width, 3 the depth of
	 * the area where the hero is behind it, 4 its type.
	 */
	static final class BlockObject
	{
		private final int[] userData;

		BlockObject(int[] userData)
		{
			this.userData = userData;
		}

		public int getUserData(int index)
		{
			return userData[index];
		}
	}
}
