/**
 * Walks a parsed EDialogScript one dialog at a time. SetDialog parses the text and sets the start
 * id. Each StartDialog call fetches the dialog at nextId and moves nextId along the link of the
 * currently selected item. It also loads the text to show into m_Sentence and sets m_InAnim and
 * m_JustAnim for dialogs that carry animation.
 */
public class EConditionDialog
{
	String dialogText = null;
	private EDialogScript dialogScript = null;
	public int startId = 0;
	public int nextId = 0;
	public EDialog prevDialog = null;
	public String[] m_Sentence = null;
	public boolean m_InAnim = false;
	public boolean m_JustAnim = false;

	public EConditionDialog()
	{
		dialogText = null;
		dialogScript = null;
		prevDialog = null;
		m_Sentence = null;

		m_InAnim = false;
		m_JustAnim = false;
	}

	public void Reset()
	{
		// When m_Sentence is null, the other fields are not cleared here, but SetDialog overwrites
		// them right after.
		if (m_Sentence == null)
			return;
		
		for (int i = 0; i < m_Sentence.length; i++)
		{
			m_Sentence[i] = null;
		}
		
		dialogText = null;
		dialogScript = null;
		prevDialog = null;
		m_Sentence = null;

		m_InAnim = false;
		m_JustAnim = false;
	}

	public void SetDialog(String text, int nextIndex)
	{
		Reset();

		dialogText = text;
		dialogScript = new EDialogScript(dialogText);
		nextId = nextIndex;
		startId = nextIndex;

		dialogScript.parse();

		m_InAnim = false;
		m_JustAnim = false;
	}

	/**
	 * Rewinds over the already parsed script without reparsing or clearing m_Sentence.
	 */
	public void SetDialog(int nextIndex)
	{
		nextId = nextIndex;
		startId = nextIndex;

		m_InAnim = false;
		m_JustAnim = false;
	}

	public int GetNextId()
	{
		return nextId;
	}

	public int GetStartId()
	{
		return startId;
	}

	/**
	 * This constructor does not parse; init must be called, and it returns the parse result.
	 */
	public EConditionDialog(String dialog)
		 
	{
		dialogText = dialog;
		dialogScript = new EDialogScript(dialogText);
		prevDialog = null;
	}

	public boolean init()
	{
		return dialogScript.parse();
	}

	public void CheckHasAnim(EDialog dialog)
	{
		m_JustAnim = false;

		if (dialog.getAnim() == null)
		{
			m_InAnim = false;
		}
		else
		{
			m_InAnim = true;
		}
	}

	public void StartDialog()
	{
		// Both branches do the same work; the only difference is where setSelected(0) sits.
		if (startId == nextId)
		{
			prevDialog = dialogScript.getDialog(nextId);
			CheckHasAnim(prevDialog);

			// nextId follows the item chosen before the selection is reset to 0. An out-of-range
			// selection yields EDialog.INVALID_DIALOG_ID.
			nextId = prevDialog.getNextDialogId(prevDialog.getSelected());

			//如果没有文字要显示,只播放动画
			if (prevDialog.getDialog(prevDialog.getSelected()).compareTo("") == 0 && m_InAnim == true)
			{
				// An empty selected text with an animation attached marks the step as animation
				// only, and m_Sentence keeps the previous lines.
				m_JustAnim = true;
				prevDialog.setSelected(0);
			}
			else
			{
				if (prevDialog.type == EDialog.COMMON_DIALOG)
				{
					m_Sentence = prevDialog.processSentence(prevDialog
							.getDialog(prevDialog.getSelected()));
				}
				else
				{
					// For select dialogs, each option becomes one string: the pieces that
					// processSentence returns for it are concatenated in order, with nothing
					// between them.
					String[] sentence = new String[prevDialog.getDialogSize()];
					for (int i = 0; i < prevDialog.getDialogSize(); i++)
					{
						String temp = "";
						for (int j = 0; j < prevDialog.processSentence(prevDialog.getDialog(i)).length; j++)
						{
							temp += prevDialog.processSentence(prevDialog
									.getDialog(i))[j];
						}
						sentence[i] = temp;
					}

					m_Sentence = sentence;
				}
				prevDialog.setSelected(0);
			}
		}
		else
		{
			prevDialog = dialogScript.getDialog(nextId);
			CheckHasAnim(prevDialog);

			nextId = prevDialog.getNextDialogId(prevDialog.getSelected());

			//如果没有文字要显示,只播放动画
			if (prevDialog.getDialog(prevDialog.getSelected()).compareTo("") == 0 && m_InAnim == true)
			{
				m_JustAnim = true;
			}
			else
			{
				if (prevDialog.type == EDialog.COMMON_DIALOG)
				{
					m_Sentence = prevDialog.processSentence(
										prevDialog.getDialog(prevDialog.getSelected()));
				}
				else
				{
					String[] sentence = new String[prevDialog.getDialogSize()];
					for (int i = 0; i < prevDialog.getDialogSize(); i++)
					{
						String temp = "";
						for (int j = 0; j < prevDialog.processSentence(
								prevDialog.getDialog(i)).length; j++)
						{
							temp += prevDialog.processSentence(
											prevDialog.getDialog(i))[j];
						}
						sentence[i] = temp;
					}
					m_Sentence = sentence;
				}
			}
			// Resets the selection for the next choice, whichever branch ran.
			prevDialog.setSelected(0);
		}
	}
}
