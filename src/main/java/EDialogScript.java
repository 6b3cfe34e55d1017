/*
 * Loads a dialog script file into EDialog objects and looks them up by id. parse reads every line
 * first, then walks them with the lineIndex cursor and fills one EDialog per block, recognising
 * tag lines inside the block. Text from a "<d" line waits in dstr until a "<nid" line pairs it
 * with a next id. Callers must call parse before getDialogs or getDialog return anything.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class EDialogScript {
	private String fileName;
	private Vector lines;
	private Vector dialogs;
	/**
	 * Cursor into lines shared by every step of parse; nothing resets it.
	 */
	private int lineIndex = 0;

	public EDialogScript( String fileName ) {
		this.fileName = fileName;
		this.lines = new Vector();
		this.dialogs = new Vector();
	}

	public boolean parse() {
		InputStream is = EResourceManager.loadAsInputStream(fileName);
		String line = null;
		// 스크립트 전체를 먼저 메모리에 읽어 들인다.
		while((line = StrUtil.readLine(is)) != null) {
			this.lines.addElement(line);
		}

		try {
			is.close();
		} catch (IOException e) {}
		
		EDialog dialog;
		boolean bRet = false;

		// Each pass builds one dialog and stores it only after its "</id>" line; when the lines
		// run out, the dialog in progress is dropped and parse returns true.
		lineLoop:
		while(true) {
			dialog = new EDialog();
			String dstr = null;

			while(true) {
				// 마지막 입니다.
				if(this.lineIndex >= lines.size()) {
					bRet = true;
					break lineLoop;
				}
				line = (String) this.lines.elementAt(this.lineIndex);
				System.out.println(this.lineIndex);
				if(line.startsWith("<id")) {
					// For "<id 5>", substring(4, length - 1) gives "5".
					dialog.id = Integer.parseInt(line.substring(4, line.length() - 1));
					this.lineIndex++;
					continue;
				}
				
				if(line.startsWith("<name")) {
					// For "<name Bob 10 20 1>", the text after the first space minus the closing
					// bracket is "Bob 10 20 1", giving person Bob, pos (10, 20) and personType 1;
					// fewer than four fields throws.
					String pre[] = StrUtil.split(line.substring(line.indexOf(" ", 0) + 1, line.length() - 1), ' ');
					dialog.person = pre[0];
					dialog.pos.x = Integer.parseInt(pre[1]);
					dialog.pos.y = Integer.parseInt(pre[2]);
					dialog.personType = Integer.parseInt(pre[3]);
					this.lineIndex++;
					continue;
				}

				if(line.startsWith("<c>")) {
					dialog.type = EDialog.COMMON_DIALOG;
					this.lineIndex++;
					continue;
				}

				if(line.startsWith("<s>")) {
					dialog.type = EDialog.SINGLE_SELECT_DIALOG;
					this.lineIndex++;
					continue;
				}

				if(line.startsWith("<m>")) {
					dialog.type = EDialog.MULTI_SELECT_DIALOG;
					this.lineIndex++;
					continue;
				}

				if(line.startsWith("<d")) {
					// The text between the first space and the last character is kept until a
					// later "<nid" line consumes it.
					dstr = line.substring(line.indexOf(" ", 0) + 1, line.length() - 1);
					this.lineIndex++;
					continue;
				}

				// "<nid" also starts with "<n", but "<name" is tested first, so only "<nid" lines
				// reach here. Without a pending dstr the line falls through and is skipped.
				if(line.startsWith("<nid")) {
					int nid = Integer.parseInt(line.substring(line.indexOf(" ", 0) + 1, line.length() - 1));
					if(dstr != null) {
						dialog.addDialog(dstr, nid);
						dstr = null;
						this.lineIndex++;
						continue;
					}
				}

				if(line.startsWith("<a>")) {
					if(dialog.anim == null) {
						dialog.anim = new Vector();
					}
					// 애니메이션 시작
					while(true) {
						// Reads the following lines up to "</a>", each trimmed into a
						// ScriptCommand; if no "</a>" follows, elementAt throws
						// ArrayIndexOutOfBoundsException.
						line = (String) this.lines.elementAt(++this.lineIndex);
						if(line.startsWith("</a>")) {
							break;
						} else {
							dialog.anim.addElement(new ScriptCommand(line.trim()));
						}
					}
					// Steps past the "</a>" line itself.
					this.lineIndex++;
					continue;
				}

				if(line.startsWith("</id>")) {
					// id 의 마지막줄
					this.lineIndex++;
					break;
				}

				// Blank lines and any other unmatched line are skipped.
				this.lineIndex++;
			}

			this.dialogs.addElement(dialog);
		}
		return bRet;
	}

	public Vector getDialogs() {
		// Returns the live Vector that parse fills, not a copy.
		return this.dialogs;
	}

	public EDialog getDialog(int id) {
		// An id of -1 means no dialog. With duplicate ids, the first parsed dialog wins.
		if(id == -1) return null;
		for(int i=0; i<this.dialogs.size(); i++) {
			EDialog dialog = (EDialog) this.dialogs.elementAt(i);
			if(dialog.id == id) {
				return dialog;
			}
		}
		return null;
	}
}
