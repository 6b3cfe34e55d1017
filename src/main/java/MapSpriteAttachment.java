/*
 * Holds one sprite pinned to a map cell plus a pixel offset, and draws it relative to the scene's
 * first layer viewer. Only type 1 resolves and paints a sprite: ids below 5 pick a party hero's
 * sprite, and ids 5 to 99 pick an NPC sprite. Callers place it with setCellPos and setPixelOffset.
 * They must call setVisible(1) before paint draws anything, because visible starts false.
 */
import javax.microedition.lcdui.Graphics;

final class MapSpriteAttachment {
	private EPoint cellPos;
	private EPoint pixelOffset;
	private SpriteX sprite;
	private int type;
	private boolean visible;
	private int frame;
	private final PAnimMgr animMgr;

	public MapSpriteAttachment(PAnimMgr animMgr, int type, int spriteId,
			int tileFrame) {
		this.animMgr = animMgr;
		this.type = type;
		this.sprite = null;

		// -1 keeps the default frame
		if (tileFrame != -1) {
			frame = tileFrame;
		}

		switch (type) {
		case 1: {
			// ids below 5 are party heroes, 5..99 are NPC sprites
			if (spriteId < 5) {
				// If several heroes share the id, the last match in m_Heros wins. With no match,
				// sprite stays null and paint draws nothing.
				for (int heroIdx = 0; heroIdx < animMgr.m_GameStage.m_Hero.m_Heros
						.size(); heroIdx++) {
					GameObject heroObj = (GameObject) animMgr.m_GameStage.m_Hero.m_Heros
							.elementAt(heroIdx);
					if (heroObj.m_HeroID == spriteId) {
						sprite = heroObj.m_HeroSpx;
					}
				}
			} else if (spriteId >= 5 && spriteId < 100) {
				sprite = animMgr.m_GameStage.m_NPC.m_NPCSpx[spriteId];
			}
			break;
		}
		default:
			break;
		}

		cellPos = new EPoint(0, 0);
		pixelOffset = new EPoint(0, 0);
	}

	public final void setCellPos(int cellX, int cellY) {
		cellPos.setPoint(cellX, cellY);
	}

	public final void setPixelOffset(int pixelX, int pixelY) {
		pixelOffset.setPoint(pixelX, pixelY);
	}

	/**
	 * Values other than 0 or 1 leave visibility unchanged.
	 */
	public final void setVisible(int value) {
		if (value == 1) {
			visible = true;
		} else if (value == 0) {
			visible = false;
		}
	}

	/**
	 * After this call, paint must not run while visible is true, because it reads cellPos and
	 * pixelOffset.
	 */
	public final void release() {
		cellPos = null;
		pixelOffset = null;
		sprite = null;
	}

	public final void paint(Graphics graphics) {
		if (visible) {
			int tileH = animMgr.m_GameStage.m_Scence.layerViewer[0]
					.getMapHeader().getBlockHeight();
			int tileW = animMgr.m_GameStage.m_Scence.layerViewer[0]
					.getMapHeader().getBlockWidth();
			int originX = animMgr.m_GameStage.m_Scence.layerViewer[0]
					.getViewOffsetX();
			int originY = animMgr.m_GameStage.m_Scence.layerViewer[0]
					.getViewOffsetY();
			int viewPixX = animMgr.m_GameStage.m_Scence.layerViewer[0]
					.getPixelX();
			int viewPixY = animMgr.m_GameStage.m_Scence.layerViewer[0]
					.getPixelY();

			switch (type) {
			case 1: {
				if (sprite != null) {
					// Centres the sprite in its cell. With 16-pixel tiles, cell (3,2), origin 0,
					// the view at pixel (8,0) and no offset, x = 48+0-8+8 = 48 and y = 32+0-0+8 =
					// 40.
					sprite.paintTile(
							graphics,
							(tileW * cellPos.x) + originX - viewPixX + tileW
									/ 2 + pixelOffset.x,
							(tileH * cellPos.y) + originY - viewPixY + tileH
									/ 2 + pixelOffset.y, frame);
				}
				break;
			}
			default:
				break;
			}
		}
	}
}
