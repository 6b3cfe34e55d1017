import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Double-buffered game canvas. A thread started by start repaints at sleepInterval. Each paint
 * first calls getStage to pick up a stage switch from the manager, then runs the stage's update
 * and paint into an off-screen image, and copies that image to the screen. Key events are mapped
 * through EKeyCode and passed to the current stage. The last constructed instance is reachable
 * through getInstance.
 */
public class ECanvas extends Canvas implements Runnable
{
    private EStage stage;
    private EStageManager stageManager;
    private int sleepInterval;
    
    private Image offScreenImage;
    private Graphics offScreenGraphics;
    
    public int width;
    public int height;
    
    /**
     * Every constructor overwrites this, so getInstance returns the most recently built canvas.
     */
    public static ECanvas instance = null;
    
    public static ECanvas getInstance()
    {
    	return instance;    
    };
    
    public ECanvas()
    {
    	super();
		stage = null;
		// Only this constructor sets the 100 ms default. The manager constructor leaves
		// sleepInterval at 0 until setSleepInterval is called.
		sleepInterval = 100;
    	
    	instance = this;

		offScreenImage = Image.createImage(EDef.screenWidth, EDef.screenHeight);
		offScreenGraphics = offScreenImage.getGraphics();
    }
    
    public ECanvas(EStageManager stageManager)
    {
        super();
        
        this.stageManager = stageManager;
        instance = this;
        
        offScreenImage = Image.createImage(EDef.screenWidth, EDef.screenHeight);
        offScreenGraphics = offScreenImage.getGraphics();
    }

    public void setSize(int w, int h)
    {
        // Non-positive sizes are ignored. width and height are assigned only here, and the new
        // buffer starts empty, dropping anything drawn before.
        if (w <= 0 || h <= 0)
        {
            return;
        }
        offScreenImage = null;
        this.width = w;
        this.height = h;
        offScreenImage = Image.createImage(w, h);
        offScreenGraphics = offScreenImage.getGraphics();
    }

    public void setStage(EStage stage)
    {
        this.stage = stage;
    }

    public void setSleepInterval(int ms)
    {
        sleepInterval = ms;
    }

    public int getSleepInterval()
    {
        return sleepInterval;
    }

    // 启动界面刷新线程
    public void start()
    {
        // Starts nothing without a stage.
        if (stage == null)
        {
            // With the manager constructor, stage stays null until setStage is called, because
            // getStage only runs inside the loop this method starts.
            return;
        }
        
        // Each call starts another repaint thread, and its loop has no exit.
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * 改变画布大小时需要重新创建后备缓冲区
     */
    protected void sizeChanged(int w, int h)
    {
        if (w <= 0 || h <= 0)
        {
            return;
        }
        
        offScreenImage = null;
        offScreenImage = Image.createImage(w, h);
        offScreenGraphics = offScreenImage.getGraphics();
    }

    /**
     * 后台界面刷新线程，控制界面按一定的刷新频率进行刷新, 此方法会在后台一直运行，控制界面的刷新。
     */
    public void run()
    {
        while (true)
        {
            // Called for its side effect of adopting a newly switched stage before the repaint is
            // requested.
            getStage();
            super.repaint();
            try
            {
                Thread.sleep(sleepInterval);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * 按键按下处理函数
     */
    public void keyPressed(int keycode)
    {
    	int ECode = EKeyCode.keyTrans(keycode);
        // Assumes a stage is set; key input that arrives before one is set reaches a null stage.
        stage.keyPressed(ECode);
    }

    /**
     * 按键放开处理函数
     */
    public void keyReleased(int keycode)
    {
    	int ECode = EKeyCode.keyTrans(keycode);
        stage.keyReleased(ECode);
    }
    
    /**
     * 按键重复
     */
    public void keyRepeated(int keycode)
    {
    	int ECode = EKeyCode.keyTrans(keycode);
        stage.keyRepeated(ECode);
    }
    
    /**
     * 获取屏幕后备缓冲区的画笔Graphics对象
     */
    public Graphics getGraphics()
    {
        // Returns a new Graphics on the back buffer, so drawing done with it shows up on the next
        // paint.
        return offScreenImage.getGraphics();
    }

	/**
	 * 重载主类的paint函数，完成界面切换, 并调用update以控制动画显示，最后调用paint去画动画
	 */
	public void paint(Graphics g)
	{
		this.getHeight();
		
		if (offScreenGraphics == null){
			offScreenGraphics = offScreenImage.getGraphics();
		}

		if (stage != null)
		{
			// update runs once per repaint, so stage logic advances at the repaint rate set by
			// sleepInterval.
			stage.update();
			stage.paint(offScreenGraphics, this);
		}
		
		// The buffer is copied even without a stage, so the last drawn frame stays on screen.
		g.drawImage(offScreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
    
    public void clear()
    {
		if (offScreenGraphics == null){
			offScreenGraphics = offScreenImage.getGraphics();
		}
    	
		// 16777215 is 0xFFFFFF, the same white as EColor.WHITE.
		offScreenGraphics.setColor(16777215);
		// Fills the configured EDef size, not a size later set through setSize or sizeChanged.
		offScreenGraphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
    	
		this.repaint();
    }
    
    public Image getOffScreenBuffer()
    {
    	return offScreenImage;
    }

    public EStage getStage()
    {
		// stageManager is set only by the manager constructor; with the default constructor the
		// stage given to setStage is kept.
		if (stageManager != null && stageManager.stageSwithced())
		{
			this.stage = stageManager.getCurrentStage();
		}

        return stage;
    }
}
